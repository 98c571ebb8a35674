package com.pritevex.sdk.exception;

/**
 * Thrown when the SDK is used before it has its native manager.
 */
public class SdkNotInitException extends RuntimeException {
}
