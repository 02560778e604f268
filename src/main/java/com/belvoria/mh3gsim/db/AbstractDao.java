/*
 * Base for the DAOs, holding the shared DbMaster they query through.
 */
package com.belvoria.mh3gsim.db;

public abstract class AbstractDao {

    protected DbMaster dm;

    protected AbstractDao(DbMaster dm) {
        this.dm = dm;
    }

}
