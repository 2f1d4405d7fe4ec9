package com.cyvolio.tvassistant.core.event;

/**
 * Posted on the EventBus when an app's pinned state changes, so the box tab redraws its grid.
 */
public class FavoriteEvent
{
}
