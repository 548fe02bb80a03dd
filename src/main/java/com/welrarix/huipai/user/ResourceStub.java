/*
 * Declares an empty final class with no fields or methods.
 */
package com.welrarix.huipai.user;

public final class ResourceStub {
}
