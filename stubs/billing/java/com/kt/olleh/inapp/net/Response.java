/*
 * Stand-in for KT's billing SDK Response (com.kt.olleh.inapp.net): KTIAP's listener only names the
 * type.
 */
package com.kt.olleh.inapp.net;

public class Response
{
}
