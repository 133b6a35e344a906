package com.brabetix.lhz.eventbus;

/**
 * An event handed to a fragment's onEventComming.
 */
public class EventCenter {
}
