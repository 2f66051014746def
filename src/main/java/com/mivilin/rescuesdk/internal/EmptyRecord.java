/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.mivilin.rescuesdk.internal;

public class EmptyRecord
{
}
