/*
 * Carries a role's seven text fields. BSDK.roleParams copies every field into request params under
 * the same name, so each getter feeds one server field. Values can be set only through the
 * Builder.
 */
package com.ixtano.hc.m;

/**
 * A game role, built with RoleModel.Builder.
 */
public class RoleModel {
    private String serverid;
    private String roleid;
    private String servername;
    private String rolename;
    private String rolelevel;
    private String viplevel;
    private String remainder;

    public String getServerid() {
        return serverid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getServername() {
        return servername;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public String getRemainder() {
        return remainder;
    }

    /**
     * Each setter writes into the one model the Builder owns and returns the Builder for chaining.
     * A field never set stays null.
     */
    public static class Builder {
        private final RoleModel model = new RoleModel();

        public Builder setServerid(String serverid) {
            model.serverid = serverid;
            return this;
        }

        public Builder setRoleid(String roleid) {
            model.roleid = roleid;
            return this;
        }

        public Builder setServername(String servername) {
            model.servername = servername;
            return this;
        }

        public Builder setRolename(String rolename) {
            model.rolename = rolename;
            return this;
        }

        public Builder setRolelevel(String rolelevel) {
            model.rolelevel = rolelevel;
            return this;
        }

        public Builder setViplevel(String viplevel) {
            model.viplevel = viplevel;
            return this;
        }

        public Builder setRemainder(String remainder) {
            model.remainder = remainder;
            return this;
        }

        /**
         * Returns that same object, not a copy. Calling a setter on the Builder after build
         * therefore changes a RoleModel that was already built.
         */
        public RoleModel build() {
            return model;
        }
    }
}
