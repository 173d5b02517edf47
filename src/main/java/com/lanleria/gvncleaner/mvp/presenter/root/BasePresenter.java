package com.lanleria.gvncleaner.mvp.presenter.root;

import com.lanleria.gvncleaner.network.connector.BaseConnector;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;

/**
 * Base of the presenters: the token store their refresh callbacks save into, and the
 * unauthorized broadcasts (sendUnAuthorizeBroadcast) inherited from BaseConnector.
 */
public class BasePresenter extends BaseConnector {
    /**
     * BaseConnector's own field is package-private, so the presenters get theirs here.
     */
    protected NexIDPreferences mNexIDPreferences = new NexIDPreferences();
}
