/*
 * Package-private pair of long counters, a progress value and a total.
 */
package com.cyvolio.tvassistant.core.milink.response;

public class Progress {
	long progress, total;
}
