package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * Takes an app off the box's pinned apps, like StopAppRequest (the app manager page's form).
 */
public class DeleteAppRequest extends StopAppRequest {
}
