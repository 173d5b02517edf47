package com.lanleria.gvnnexxid.network.model.root;

import com.lanleria.gvnnexxid.model.root.BaseModel;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.model.root </p>
 *
 */
public class SocketData extends BaseModel {

}
