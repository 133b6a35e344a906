/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: only what the app
 * calls, written from its calls.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
