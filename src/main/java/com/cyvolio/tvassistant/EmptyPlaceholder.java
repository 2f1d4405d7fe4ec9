package com.cyvolio.tvassistant;

/**
 * 占位符
 */
class EmptyPlaceholder {
}
