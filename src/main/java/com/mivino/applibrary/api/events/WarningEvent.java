package com.mivino.applibrary.api.events;

/**
 * The model is about to show the guest network blocking warning.
 */
public class WarningEvent {
}
