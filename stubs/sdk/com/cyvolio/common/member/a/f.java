/*
 * Stand-in for the sign-in SDK's server fail-over listener (obfuscated name a.f). The stand-in has
 * one server and never calls it.
 */
package com.cyvolio.common.member.a;

public abstract class f {

    public abstract void a(int errorCode, String ip);
}
