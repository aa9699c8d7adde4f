/*
 * Empty class with no fields or methods.
 */
package com.tencent.tbs.ug.core.framework;

public class UgEmpty {
}
