/*
 * Takes events from the shared EventManager queue in a loop and dispatches each to the listener
 * registered for its target and type. A QUIT event removes every listener of its target, and the
 * loop returns once no targets remain. Whether the loop returns or throws, the service is stopped
 * at the end.
 */
package com.cyvolio.tvassistant.socket;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventManager;
import com.cyvolio.tvassistant.socket.base.EventType;

class EventLoopTask implements Runnable {
    final ClientSocketService service;

    EventLoopTask(ClientSocketService clientSocketService) {
        service = clientSocketService;
    }

    @Override
    public void run() {
        Event event;
        try {

            event = new Event();
            while (true) {
                // A timeout of -1 blocks until an id is queued; the event passed in is not filled
                // in.
                event = EventManager.getInstance().nextEvent(event, -1);
                if (event.getType() == EventType.QUIT) {
                    EventManager.getInstance().removeListeners(event.getTarget());
                    LogUtil.log("[[tryToHandleEvent]] remove target : " + event.getTarget());
                    if (EventManager.getInstance().getTargets().size() == 0) {
                        LogUtil.log("[[tryToHandleEvent]] break the Event loop as target == 0 and EventType.QUIT");
                        LogUtil.log("[[tryToHandleEvent]] find Event : EventQueue to quit <<<<<<<<<<<<");
                        return;
                    }
                }

                // A QUIT event that did not end the loop is still dispatched, but its target's
                // listeners are already gone.
                EventManager.getInstance().dispatch(event);
                event = new Event();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            service.stopSelf();
        }
    }
}
