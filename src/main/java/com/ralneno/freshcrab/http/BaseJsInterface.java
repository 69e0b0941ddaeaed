/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.ralneno.freshcrab.http;

public class BaseJsInterface {
}
