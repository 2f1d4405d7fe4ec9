/*
 * Command callback that clears its ControllerManager's requestBusy on any result, whatever
 * retCode, and then runs KeyCommand's own handling.
 */
package com.cyvolio.tvassistant.controller;

class SendCallback extends KeyCommand {
	final ControllerManager owner;

	SendCallback(ControllerManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int retCode, String command, String result) {
		owner.requestBusy.compareAndSet(true, false);
		super.onResult(retCode, command, result);
	}
}
