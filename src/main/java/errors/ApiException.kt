/*
 * Exception that carries only a message, which it passes to Exception.
 */
package errors

class ApiException(message: String) : Exception(message)
