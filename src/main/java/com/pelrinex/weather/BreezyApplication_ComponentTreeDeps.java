/*
 * Empty final class with no members, fields or methods.
 */
package com.pelrinex.weather;

public final class BreezyApplication_ComponentTreeDeps {
}
