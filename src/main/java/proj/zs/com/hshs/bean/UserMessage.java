/*
 * Holds a user answer in two parts: a result with an id, and a body with the user's id, names,
 * head picture, follow count and role list. AppUtils parses the stored "user" answer into this
 * class and hands out its body as the logged-in user.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the user/getOwnMsg and user/getothersMsg answers: a user.
 */
public class UserMessage {

    private ResultBean result;
    private BodyBean body;

    public ResultBean getResult() {
        return result;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class ResultBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class BodyBean {
        private int id;
        private String userName;
        private String realName;
        private String headPicUri;
        private int followCount;
        /**
         * One entry per role, each only a role name; null if the answer has no roles list.
         */
        private List<RolesBean> roles;

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getHeadPicUri() {
            return headPicUri;
        }

        public int getFollowCount() {
            return followCount;
        }

        public List<RolesBean> getRoles() {
            return roles;
        }

        public static class RolesBean {
            private String role;

            public String getRole() {
                return role;
            }
        }
    }
}
