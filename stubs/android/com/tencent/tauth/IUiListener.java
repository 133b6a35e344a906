/*
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry here serves: only what the app
 * calls, written from its calls.
 */
package com.tencent.tauth;

/**
 * Told how a share ended; the app passes none.
 */
public interface IUiListener {
}
