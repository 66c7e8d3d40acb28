package com.evsalor.pancam.customer;

import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;

/**
 * Pancam event listeners of one session, one registration per event ID and listener.
 */
public interface ICatchIPancamControl {

    boolean addEventListener(int eventID, ICatchIPancamListener listener)
            throws IchListenerExistsException, IchInvalidSessionException;

    boolean removeEventListener(int eventID, ICatchIPancamListener listener)
            throws IchListenerNotExistsException, IchInvalidSessionException;
}
