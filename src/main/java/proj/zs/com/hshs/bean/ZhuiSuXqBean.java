/*
 * Gson-mapped response holding a result id and a body with a list of TongjiejieduanBean records,
 * each carrying its own list of ShenpijieduanBean records. Gson fills the private fields directly
 * by name, so each JSON key must match its field name exactly; the getters and setters only read
 * and replace those fields. Keys missing from the JSON leave numbers at 0, booleans false, and
 * strings, lists and objects null.
 */
package proj.zs.com.hshs.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The top level has two parts, result and body; either is null when its key is absent, so callers
 * need to check it before reading into it.
 */
public class ZhuiSuXqBean {

    private ResultBean result;
    private BodyBean body;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class ResultBean {

        /**
         * A primitive int, so an absent id and an id of 0 read the same.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Wraps only the tongjiejieduan list.
     */
    public static class BodyBean {
        /**
         * Null, not empty, when the key is missing; an empty JSON array gives an empty list.
         */
        private List<TongjiejieduanBean> tongjiejieduan;

        public List<TongjiejieduanBean> getTongjiejieduan() {
            return tongjiejieduan;
        }

        public void setTongjiejieduan(List<TongjiejieduanBean> tongjiejieduan) {
            this.tongjiejieduan = tongjiejieduan;
        }

        public static class TongjiejieduanBean {
            @Expose
            private boolean isVissible;
            /**
             * id and jinduId are plain ints and read 0 when absent, so 0 cannot tell a missing
             * value from a real one.
             */
            private int id;
            private String banxing;
            private int jinduId;
            private String bianjibumen;
            /**
             * Declared as Object, so Gson picks the Java type from the JSON value: an object
             * becomes a map, an array a list, a number a Double, text a String, true or false a
             * Boolean, and null stays null.
             */
            private Object fengmiansheji;
            /**
             * An int, so a fractional JSON number such as 12.5 makes Gson throw a
             * JsonSyntaxException instead of rounding.
             */
            private int zhipindingjia;
            private String cehuabianji;
            private String zerenbianji;
            private String zhipinyijifenlei;
            private String tongjijieduan;
            private String zhipinshuhao;
            private String zuozhemingcheng;
            /**
             * Held as a long, so values beyond the int range, such as 1500000000000, still fit;
             * jieshuriqi below has the same type.
             */
            private long kaishiriqi;
            private String zhipinmingcheng;
            private long jieshuriqi;
            /**
             * A list of ShenpijieduanBean, while the field of the same name inside
             * ShenpijieduanBean is a plain String; the two are separate keys at different depths.
             */
            private List<ShenpijieduanBean> shenpijieduan;

            /**
             * Gson maps by field name, so the JSON key for this flag is isVissible, whatever the
             * getter and setter are called; when the key is absent the flag stays false.
             */
            public boolean isVissible() {
                return isVissible;
            }

            /**
             * The setter name drops the is prefix but writes the same isVissible field that the
             * getter reads.
             */
            public void setVissible(boolean vissible) {
                isVissible = vissible;
            }

            public int getJinduId() {
                return jinduId;
            }

            public void setJinduId(int jinduId) {
                this.jinduId = jinduId;
            }

            public String getZhipinmingcheng() {
                return zhipinmingcheng;
            }

            public void setZhipinmingcheng(String zhipinmingcheng) {
                this.zhipinmingcheng = zhipinmingcheng;
            }

            public String getZerenbianji() {
                return zerenbianji;
            }

            public void setZerenbianji(String zerenbianji) {
                this.zerenbianji = zerenbianji;
            }

            public String getZhipinshuhao() {
                return zhipinshuhao;
            }

            public void setZhipinshuhao(String zhipinshuhao) {
                this.zhipinshuhao = zhipinshuhao;
            }

            public String getBianjibumen() {
                return bianjibumen;
            }

            public void setBianjibumen(String bianjibumen) {
                this.bianjibumen = bianjibumen;
            }

            public String getCehuabianji() {
                return cehuabianji;
            }

            public void setCehuabianji(String cehuabianji) {
                this.cehuabianji = cehuabianji;
            }

            public long getKaishiriqi() {
                return kaishiriqi;
            }

            public void setKaishiriqi(long kaishiriqi) {
                this.kaishiriqi = kaishiriqi;
            }

            public long getJieshuriqi() {
                return jieshuriqi;
            }

            public void setJieshuriqi(long jieshuriqi) {
                this.jieshuriqi = jieshuriqi;
            }

            public int getZhipindingjia() {
                return zhipindingjia;
            }

            public void setZhipindingjia(int zhipindingjia) {
                this.zhipindingjia = zhipindingjia;
            }

            public String getBanxing() {
                return banxing;
            }

            public void setBanxing(String banxing) {
                this.banxing = banxing;
            }

            public String getTongjijieduan() {
                return tongjijieduan;
            }

            public void setTongjijieduan(String tongjijieduan) {
                this.tongjijieduan = tongjijieduan;
            }

            public String getZuozhemingcheng() {
                return zuozhemingcheng;
            }

            public void setZuozhemingcheng(String zuozhemingcheng) {
                this.zuozhemingcheng = zuozhemingcheng;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getZhipinyijifenlei() {
                return zhipinyijifenlei;
            }

            public void setZhipinyijifenlei(String zhipinyijifenlei) {
                this.zhipinyijifenlei = zhipinyijifenlei;
            }

            public Object getFengmiansheji() {
                return fengmiansheji;
            }

            public void setFengmiansheji(Object fengmiansheji) {
                this.fengmiansheji = fengmiansheji;
            }

            /**
             * Returns the stored list itself, so changes the caller makes to it show through this
             * bean.
             */
            public List<ShenpijieduanBean> getShenpijieduan() {
                return shenpijieduan;
            }

            public void setShenpijieduan(List<ShenpijieduanBean> shenpijieduan) {
                this.shenpijieduan = shenpijieduan;
            }

            /**
             * Repeats most fields of TongjiejieduanBean by name and type, adds the String
             * shenpijieduan, and has no isVissible flag, so the two classes cannot be used in
             * place of each other.
             */
            public static class ShenpijieduanBean {

                private long kaishiriqi;
                private String zhipinmingcheng;
                private int jinduId;
                private String banxing;
                private String bianjibumen;
                /**
                 * Same Object mapping as in the enclosing record: its runtime type depends on the
                 * JSON value.
                 */
                private Object fengmiansheji;
                /**
                 * Same int limits as the outer zhipindingjia: fractional input fails the parse.
                 */
                private int zhipindingjia;
                private String cehuabianji;
                private String zerenbianji;
                private String zhipinyijifenlei;
                private String tongjijieduan;
                private String zhipinshuhao;
                private String zuozhemingcheng;
                private int id;
                /**
                 * A String here, so a JSON array under this key makes Gson throw a
                 * JsonSyntaxException when parsing into this class.
                 */
                private String shenpijieduan;
                /**
                 * A long like kaishiriqi, reading 0 when absent.
                 */
                private long jieshuriqi;

                public int getJinduId() {
                    return jinduId;
                }

                public void setJinduId(int jinduId) {
                    this.jinduId = jinduId;
                }

                public String getZhipinmingcheng() {
                    return zhipinmingcheng;
                }

                public void setZhipinmingcheng(String zhipinmingcheng) {
                    this.zhipinmingcheng = zhipinmingcheng;
                }

                public String getZerenbianji() {
                    return zerenbianji;
                }

                public void setZerenbianji(String zerenbianji) {
                    this.zerenbianji = zerenbianji;
                }

                public String getZhipinshuhao() {
                    return zhipinshuhao;
                }

                public void setZhipinshuhao(String zhipinshuhao) {
                    this.zhipinshuhao = zhipinshuhao;
                }

                public String getBianjibumen() {
                    return bianjibumen;
                }

                public void setBianjibumen(String bianjibumen) {
                    this.bianjibumen = bianjibumen;
                }

                public String getCehuabianji() {
                    return cehuabianji;
                }

                public void setCehuabianji(String cehuabianji) {
                    this.cehuabianji = cehuabianji;
                }

                public long getKaishiriqi() {
                    return kaishiriqi;
                }

                public void setKaishiriqi(long kaishiriqi) {
                    this.kaishiriqi = kaishiriqi;
                }

                public String getShenpijieduan() {
                    return shenpijieduan;
                }

                public void setShenpijieduan(String shenpijieduan) {
                    this.shenpijieduan = shenpijieduan;
                }

                public long getJieshuriqi() {
                    return jieshuriqi;
                }

                public void setJieshuriqi(long jieshuriqi) {
                    this.jieshuriqi = jieshuriqi;
                }

                public int getZhipindingjia() {
                    return zhipindingjia;
                }

                public void setZhipindingjia(int zhipindingjia) {
                    this.zhipindingjia = zhipindingjia;
                }

                public String getBanxing() {
                    return banxing;
                }

                public void setBanxing(String banxing) {
                    this.banxing = banxing;
                }

                public String getTongjijieduan() {
                    return tongjijieduan;
                }

                public void setTongjijieduan(String tongjijieduan) {
                    this.tongjijieduan = tongjijieduan;
                }

                public String getZuozhemingcheng() {
                    return zuozhemingcheng;
                }

                public void setZuozhemingcheng(String zuozhemingcheng) {
                    this.zuozhemingcheng = zuozhemingcheng;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getZhipinyijifenlei() {
                    return zhipinyijifenlei;
                }

                public void setZhipinyijifenlei(String zhipinyijifenlei) {
                    this.zhipinyijifenlei = zhipinyijifenlei;
                }

                /**
                 * Callers must test the runtime type before casting the returned value.
                 */
                public Object getFengmiansheji() {
                    return fengmiansheji;
                }

                public void setFengmiansheji(Object fengmiansheji) {
                    // Setters replace the field without checks, so null and any Object are
                    // accepted.
                    this.fengmiansheji = fengmiansheji;
                }
            }
        }
    }
}
