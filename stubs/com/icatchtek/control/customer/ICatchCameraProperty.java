/*
 * Forwards each read and write to the simulated camera, which refuses values outside a property's
 * choices and returns -1 for an unknown int property.
 */
package com.icatchtek.control.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;

import java.util.List;

/**
 * Stand-in for the iCatch SDK's property client (not the real SDK): reads and writes the simulated
 * camera's int and string properties (ids in type.ICatchCamProperty).
 */
public class ICatchCameraProperty {
    private final ICatchCameraSession session;

    ICatchCameraProperty(ICatchCameraSession session) {
        this.session = session;
    }

    public List<Integer> getSupportedProperties() throws IchSocketException {
        return session.camera().getSupportedProperties();
    }

    public int getCurrentPropertyValue(int propertyId) throws IchSocketException {
        return session.camera().getIntProperty(propertyId);
    }

    public boolean setPropertyValue(int propertyId, int value) throws IchSocketException {
        return session.camera().setIntProperty(propertyId, value);
    }

    public List<Integer> getSupportedPropertyValues(int propertyId) throws IchSocketException {
        return session.camera().getIntChoices(propertyId);
    }

    public String getCurrentStringPropertyValue(int propertyId) throws IchSocketException {
        return session.camera().getStringProperty(propertyId);
    }

    public boolean setStringPropertyValue(int propertyId, String value) throws IchSocketException {
        return session.camera().setStringProperty(propertyId, value);
    }

    public List<String> getSupportedStringPropertyValues(int propertyId) throws IchSocketException {
        return session.camera().getStringChoices(propertyId);
    }
}
