/*
 * Carries one work in two parts: a result with an id, and a body with what a detail screen shows.
 * The body holds the title block, an ordered list of content blocks, and the like and comment
 * counts. It also holds the reader's own like, score, follow and shortlist state. Values arrive
 * when an answer is parsed into the bean, and commentCount alone can be changed afterwards.
 * Missing objects or lists stay null and missing numbers read 0, so each nested getter may need a
 * null check.
 */
package proj.zs.com.hshs.bean;

import java.util.List;

/**
 * Bean of the content/fuXingDetail answer: a work with its contents and
 * the state of the reader's like, score, follows and shortlist.
 */
public class HomeDetailBean {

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
        /**
         * Null if the answer carries no title object, and every title field is read through it.
         */
        private TitleBean title;
        /**
         * The work's content blocks, null when the answer carries no such list.
         */
        private List<CotentBean> cotent;
        private int likeCount;
        private int commentCount;
        /**
         * 0 not liked, 1 liked by the reader.
         */
        private int likeStatus;
        /**
         * The reader's score, 0 while not given.
         */
        private int mark;
        /**
         * 0 the reader does not follow the designer, 1 follows.
         */
        private int followDesigner;
        /**
         * One entry per editor named in the title's editor. For an editor of "A,B", entry 0
         * carries A's id and follow state and entry 1 carries B's.
         */
        private List<FollowEditorBean> followEditor;
        /**
         * Null when the answer has no checked object, in which case isCheck and uid cannot be
         * read.
         */
        private CheckedBean checked;

        public TitleBean getTitle() {
            return title;
        }

        public List<CotentBean> getCotent() {
            return cotent;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * The one setter of the bean, so a screen can change the count it shows on this object
         * without parsing a new answer. Every other value stays as parsed.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public int getMark() {
            return mark;
        }

        public int getFollowDesigner() {
            return followDesigner;
        }

        public List<FollowEditorBean> getFollowEditor() {
            return followEditor;
        }

        public CheckedBean getChecked() {
            return checked;
        }

        public static class TitleBean {
            private int id;
            private String number;
            private String name;
            private String title;
            private CategoryBean category;
            /**
             * One name, or two joined with a comma.
             */
            private String editor;
            /**
             * editorId and designerId are kept as text, not as ints like id, so compare them as
             * strings.
             */
            private String editorId;
            private String designer;
            private String designerId;
            private String updateUserName;
            /**
             * The upload time as the answer's text; the bean does no parsing into a date.
             */
            private String uploadeTime;

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public CategoryBean getCategory() {
                return category;
            }

            public String getEditor() {
                return editor;
            }

            public String getEditorId() {
                return editorId;
            }

            public String getDesigner() {
                return designer;
            }

            public String getDesignerId() {
                return designerId;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            public String getUploadeTime() {
                return uploadeTime;
            }

            public static class CategoryBean {
                private String categoryName;

                public String getCategoryName() {
                    return categoryName;
                }
            }
        }

        public static class CotentBean {
            private int position;
            /**
             * The kind of block in a shared work: 0 picture, 1 text, 4 video, 5 audio.
             */
            private int contentType;
            private String picUri;
            private String description;

            public int getPosition() {
                return position;
            }

            public int getContentType() {
                return contentType;
            }

            public String getPicUri() {
                return picUri;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * An editor of the work, in the order of the names in the title's editor.
         */
        public static class FollowEditorBean {
            /**
             * Kept as text, as are the title's editorId and designerId.
             */
            private String id;
            /**
             * 0 the reader does not follow this editor, 1 follows.
             */
            private int followEditor;

            public String getId() {
                return id;
            }

            public int getFollowEditor() {
                return followEditor;
            }
        }

        /**
         * The shortlist state of a cover: isCheck 1 when shortlisted, by the user uid.
         */
        public static class CheckedBean {
            /**
             * A missing field reads 0, which is not the shortlisted value 1.
             */
            private int isCheck;
            private int uid;

            public int getIsCheck() {
                return isCheck;
            }

            public int getUid() {
                return uid;
            }
        }
    }
}
