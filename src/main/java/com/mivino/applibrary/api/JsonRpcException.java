/*
 * Base checked exception for JSON-RPC failures. Its constructors are protected, so outside this
 * package only subclasses can create one. ServiceRequestFailedException carries a numeric code and
 * message as public final fields.
 */
package com.mivino.applibrary.api;

public class JsonRpcException extends Exception {

    private static final long serialVersionUID = 1L;

    protected JsonRpcException() {
        super();
    }

    protected JsonRpcException(String message) {
        super(message);
    }

    protected JsonRpcException(String message, Throwable cause) {
        super(message, cause);
    }

    protected JsonRpcException(Throwable cause) {
        super(cause);
    }

    public static class ServiceRequestFailedException extends JsonRpcException {

        private static final long serialVersionUID = 1L;

        public final int errorCode;
        public final String errorMessage;

        public ServiceRequestFailedException(int errorCode, String errorMessage) {
            // The exception message holds only the code, e.g. 42 gives "Error code: 42"; the text
            // is kept separately in errorMessage.
            super("Error code: " + String.valueOf(errorCode));
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }
}
