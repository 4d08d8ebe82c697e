// Stand-in for the payment SDK in sdk.pay: its error kinds.
package sdk.pay;

public enum PayExceptionType {
	GET_PAY_METHOD_FAILED, SERVER_CONNECTION_EXCEPTION, PAY_SYSTEM_ID_EMPTY, ENCRYPT_EXCEPTION,
	DECRYPT_EXCEPTION, DATA_EXCEPTION, RETURN_ERROR_DATA
}
