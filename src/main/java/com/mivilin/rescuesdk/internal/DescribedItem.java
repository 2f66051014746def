/*
 * Base for items rendered as one line of text; subclasses supply the detail part.
 */
package com.mivilin.rescuesdk.internal;

public abstract class DescribedItem
{
	protected final String prefix;
	protected final String name;

	public DescribedItem(String prefix, String name)
	{
		this.prefix = prefix;
		this.name = name;
	}

	public String describe()
	{
		StringBuilder builder = new StringBuilder();
		// Only an empty prefix is skipped: prefix "os", name "ver" and detail "9" give
		// "os.ver@9\n", while prefix "" gives "ver@9\n".
		if (!"".equals(prefix))
		{
			builder.append(prefix).append(".");
		}
		return builder.append(name).append("@").append(getDetail()).append("\n").toString();
	}

	protected abstract String getDetail();
}
