/*
 * Rejects adding an extension class that conflicts with ones already registered, judged by
 * TypeAliases annotations that list fully qualified class names. It checks both directions: first
 * whether any existing annotated extension lists the new class, then whether the new class lists
 * any existing one. The first conflict found throws UnsupportedOperationException and stops the
 * remaining checks. An empty set, or alias lists with no matching name, pass without effect.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;
import com.mivilin.rescuesdk.api.ext.Extension;

import java.util.AbstractMap;
import java.util.Set;

class ExtensionConflictChecker {

	public void checkConflicts(Set<Class<? extends Extension>> extensions, Class<? extends Extension> toAdd) {
		checkIncompatibleExtensions(extensions, toAdd);
		checkAnnotatedConflicts(toAdd, extensions);
	}

	private static void checkAnnotatedConflicts(Class<? extends Extension> toAdd, Set<Class<? extends  Extension>> existingExtensions) {
		if (toAdd.isAnnotationPresent(TypeAliases.class)) {
			// Names are compared against Class.getName, so a nested class must be listed in binary
			// form, for example a.b.Outer$Inner.
			String[] value = toAdd.getAnnotation(TypeAliases.class).value();
			Stream.of(value).forEach(otherClassFqcn -> failIfConflicting(existingExtensions, toAdd, otherClassFqcn));
		}
	}

	private static void failIfConflicting(Set existingExtensions, Class toAdd, String otherClassFqcn) {
		// For example, if the new class lists "a.B" and a.B is already registered, the exception
		// message names a.B.
		if (containsExtension(existingExtensions, otherClassFqcn)) {
			throw conflictException(toAdd, otherClassFqcn);
		}
	}

	private static boolean containsExtension(Set<Class<? extends  Extension>> extensions, String otherExtension) {
		// Exact string match on class names, so an empty set never matches.
		return Stream.of(extensions)
					 .map(Class::getName)
					 .anyMatch(otherExtension::equals);
	}


	private static void checkIncompatibleExtensions(Set<Class<? extends Extension>> extensions, Class<? extends Extension> toAdd) {

		// Pairs each annotated existing extension with its alias list and throws on the first list
		// that contains the new class's name; the message then names the existing extension.
		Stream.of(extensions)
				.filter(extension -> hasConflictAnnotation(extension))
				.map(ExtensionConflictChecker::toConflictEntry)
				.filter(entry -> isConflicting(toAdd, entry))
				.forEach(entry -> throwConflict(toAdd, entry));
	}

	private static boolean hasConflictAnnotation(Class extension) {
		return extension.isAnnotationPresent(TypeAliases.class);
	}

	private static boolean isConflicting(Class toAdd, AbstractMap.SimpleEntry entry) {
		return matchesConflict(toAdd, entry);
	}

	private static void throwConflict(Class toAdd, AbstractMap.SimpleEntry entry) {
		throw conflictException(toAdd, ((Class) entry.getKey()).getName());
	}


	private static AbstractMap.SimpleEntry<Class, String[]> toConflictEntry(Class<? extends Extension> extension) {
		return new AbstractMap.SimpleEntry<>(extension,
				                             extension.getAnnotation(TypeAliases.class).value());
	}

	private static boolean matchesConflict(Class<? extends Extension> toAdd, AbstractMap.SimpleEntry<Class, String[]> aClass) {
		return Stream.of(aClass.getValue())
					.anyMatch(toAdd.getName()::equals);
	}

	private static UnsupportedOperationException conflictException(Class<?> toAdd, String aClass) {
		return new UnsupportedOperationException(
				"Unable to add " + toAdd.getName() + " because it is incompatibile with " + aClass + ". " +
          						"Please use either one of these.");
	}
}
