/*
 * Package-private empty class with no fields, methods or behaviour.
 */
package com.cyvolio.tvassistant.setting;

class EmptySettings
{
}
