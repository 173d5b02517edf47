/*
 * Gives subclasses a public clone, which is Object.clone's shallow field copy.
 */
package com.lanleria.gvnnexxid.model.root;

public class BaseModel implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
