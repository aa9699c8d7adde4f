/*
 * Declares an empty final class with no members or behavior.
 */
package com.tencent.tbs.ug;

public final class UgNamespace {
}
