package com.cyvolio.tvassistant.core.event;

/**
 * Posted on the EventBus when the catalogue's versions of the box's apps have been fetched, so
 * lists that show upgrades redraw.
 */
public class QueryVersionCodeEvent
{
}
