/*
 * Declares a final class with no fields or methods.
 */
package com.jalnoto.pmcs.http.response;

public final class RegisterBean {
}
