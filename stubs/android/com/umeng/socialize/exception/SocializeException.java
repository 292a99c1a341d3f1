// Stand-in for the Umeng social SDK's (com.umeng.socialize) error type, which error callbacks carry.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
}
