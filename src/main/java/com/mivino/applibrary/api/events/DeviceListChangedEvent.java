package com.mivino.applibrary.api.events;

/**
 * A topology file was read again, so the device lists may have changed.
 */
public class DeviceListChangedEvent {
}
