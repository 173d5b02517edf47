package com.lanleria.gvncleaner.mvp.presenter.root;

import com.lanleria.gvncleaner.network.connector.BaseConnector;

/**
 * Base of the presenters: the token store their refresh callbacks save into (mNexIDPreferences)
 * and the unauthorized broadcasts (sendUnAuthorizeBroadcast), both inherited from BaseConnector.
 */
public class BasePresenter extends BaseConnector {
}
