/*
 * Declares an empty type with no fields or methods; only its class distinguishes it.
 */
package com.cyvolio.tvassistant.event;

public class InstallXLPlayerEvent
{
}
