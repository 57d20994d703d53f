/*
 * Request for a password change, holding the user id with the old and new passwords; it has only
 * setters and no getters.
 */
package com.mellavan.ddaddgas.bean;

import java.io.Serializable;

/**
 * Request changing the password.
 */
public class CrmPassword implements Serializable {
    private String userId;
    private String oldPasswords;
    private String newPasswords;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOldPasswords(String oldPasswords) {
        this.oldPasswords = oldPasswords;
    }

    public void setNewPasswords(String newPasswords) {
        this.newPasswords = newPasswords;
    }
}
