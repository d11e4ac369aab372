package com.sytatra.duoyou.entity;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class UserSignEntityJava {

    /**
     * Embedded payload parsed by getMySignEntity(); the getters return whatever it holds, so any
     * edit here changes every caller's data. It must stay valid JSON with keys matching the field
     * names exactly, because Gson binds by field name and silently leaves unmatched fields at 0 or
     * null.
     */
    private static final String json = "{\n" +
            "        \"cycle\": 1,\n" +
            "        \"day_turn\": 2,\n" +
            "        \"last_time\": 1624434683,\n" +
            "        \"turn_num\": 5,\n" +
            "        \"config\": [\n" +
            "            {\n" +
            "                \"id\": 1,\n" +
            "                \"cycle_day\": 1,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 1,\n" +
            "                        \"type\": 1,\n" +
            "                        \"num\": \"0.30\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 1,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"25000.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 5000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 1,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"20000.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 8000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 1,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"10000.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 1,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"10000.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 2,\n" +
            "                \"cycle_day\": 2,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 2,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"10000.00\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 5000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 2,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"10000.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 5000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 2,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"10000.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 5000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 2,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"15000.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 2,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"15000.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 3,\n" +
            "                \"cycle_day\": 3,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 3,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"7000.00\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 3000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 3,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"7000.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 2000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 3,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"7000.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 3000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 3,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"5000.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 3,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"5000.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 4,\n" +
            "                \"cycle_day\": 4,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 4,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"6000.00\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 1000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 4,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"6000.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 4,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"6000.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 1000\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 4,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"4000.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 4,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"4000.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 5,\n" +
            "                \"cycle_day\": 5,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 5,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"4500.00\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 5,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"4500.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 5,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"4500.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 5,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"3000.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 5,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"2000.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 6,\n" +
            "                \"cycle_day\": 6,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 6,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"2000.00\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 6,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"2000.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 6,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"2000.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 500\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 6,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"1500.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 6,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"1000.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"id\": 7,\n" +
            "                \"cycle_day\": 7,\n" +
            "                \"turn_num\": 5,\n" +
            "                \"turn\": [\n" +
            "                    {\n" +
            "                        \"cycle_id\": 7,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"1000.00\",\n" +
            "                        \"cd\": 0,\n" +
            "                        \"turn\": 1,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 7,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"1000.00\",\n" +
            "                        \"cd\": 30,\n" +
            "                        \"turn\": 2,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 7,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"1000.00\",\n" +
            "                        \"cd\": 80,\n" +
            "                        \"turn\": 3,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 7,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"500.00\",\n" +
            "                        \"cd\": 110,\n" +
            "                        \"turn\": 4,\n" +
            "                        \"other_gold\": 0\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"cycle_id\": 7,\n" +
            "                        \"type\": 2,\n" +
            "                        \"num\": \"500.00\",\n" +
            "                        \"cd\": 140,\n" +
            "                        \"turn\": 5,\n" +
            "                        \"other_gold\": 0\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        \"my_turn\": {\n" +
            "            \"cycle_id\": 1,\n" +
            "            \"type\": 2,\n" +
            "            \"num\": \"25000.00\",\n" +
            "            \"cd\": 30,\n" +
            "            \"turn\": 2,\n" +
            "            \"other_gold\": 0,\n" +
            "            \"cd_remaind\": 10\n" +
            "        }\n" +
            "    }";

    /**
     * Parses the embedded JSON into a new instance on every call, so callers each get their own
     * object and changes made through setters are not shared or kept. A malformed edit to the
     * string makes this throw or return null instead of failing at compile time.
     */
    public static UserSignEntityJava getMySignEntity() {
        return GsonUtils.fromJson(json, UserSignEntityJava.class);
    }

    /**
     * cycle : 1
     * day_turn : 2
     * last_time : 1624434683
     * turn_num : 5
     * config : [{"id":1,"cycle_day":1,"turn_num":5,"turn":[{"cycle_id":1,"type":1,"num":"0.30","cd":0,"turn":1,"other_gold":0},{"cycle_id":1,"type":2,"num":"25000.00","cd":30,"turn":2,"other_gold":5000},{"cycle_id":1,"type":2,"num":"20000.00","cd":80,"turn":3,"other_gold":8000},{"cycle_id":1,"type":2,"num":"10000.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":1,"type":2,"num":"10000.00","cd":140,"turn":5,"other_gold":0}]},{"id":2,"cycle_day":2,"turn_num":5,"turn":[{"cycle_id":2,"type":2,"num":"10000.00","cd":0,"turn":1,"other_gold":5000},{"cycle_id":2,"type":2,"num":"10000.00","cd":30,"turn":2,"other_gold":5000},{"cycle_id":2,"type":2,"num":"10000.00","cd":80,"turn":3,"other_gold":5000},{"cycle_id":2,"type":2,"num":"15000.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":2,"type":2,"num":"15000.00","cd":140,"turn":5,"other_gold":0}]},{"id":3,"cycle_day":3,"turn_num":5,"turn":[{"cycle_id":3,"type":2,"num":"7000.00","cd":0,"turn":1,"other_gold":3000},{"cycle_id":3,"type":2,"num":"7000.00","cd":30,"turn":2,"other_gold":2000},{"cycle_id":3,"type":2,"num":"7000.00","cd":80,"turn":3,"other_gold":3000},{"cycle_id":3,"type":2,"num":"5000.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":3,"type":2,"num":"5000.00","cd":140,"turn":5,"other_gold":0}]},{"id":4,"cycle_day":4,"turn_num":5,"turn":[{"cycle_id":4,"type":2,"num":"6000.00","cd":0,"turn":1,"other_gold":1000},{"cycle_id":4,"type":2,"num":"6000.00","cd":30,"turn":2,"other_gold":500},{"cycle_id":4,"type":2,"num":"6000.00","cd":80,"turn":3,"other_gold":1000},{"cycle_id":4,"type":2,"num":"4000.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":4,"type":2,"num":"4000.00","cd":140,"turn":5,"other_gold":0}]},{"id":5,"cycle_day":5,"turn_num":5,"turn":[{"cycle_id":5,"type":2,"num":"4500.00","cd":0,"turn":1,"other_gold":500},{"cycle_id":5,"type":2,"num":"4500.00","cd":30,"turn":2,"other_gold":500},{"cycle_id":5,"type":2,"num":"4500.00","cd":80,"turn":3,"other_gold":500},{"cycle_id":5,"type":2,"num":"3000.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":5,"type":2,"num":"2000.00","cd":140,"turn":5,"other_gold":0}]},{"id":6,"cycle_day":6,"turn_num":5,"turn":[{"cycle_id":6,"type":2,"num":"2000.00","cd":0,"turn":1,"other_gold":500},{"cycle_id":6,"type":2,"num":"2000.00","cd":30,"turn":2,"other_gold":500},{"cycle_id":6,"type":2,"num":"2000.00","cd":80,"turn":3,"other_gold":500},{"cycle_id":6,"type":2,"num":"1500.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":6,"type":2,"num":"1000.00","cd":140,"turn":5,"other_gold":0}]},{"id":7,"cycle_day":7,"turn_num":5,"turn":[{"cycle_id":7,"type":2,"num":"1000.00","cd":0,"turn":1,"other_gold":0},{"cycle_id":7,"type":2,"num":"1000.00","cd":30,"turn":2,"other_gold":0},{"cycle_id":7,"type":2,"num":"1000.00","cd":80,"turn":3,"other_gold":0},{"cycle_id":7,"type":2,"num":"500.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":7,"type":2,"num":"500.00","cd":140,"turn":5,"other_gold":0}]}]
     * my_turn : {"cycle_id":1,"type":2,"num":"25000.00","cd":30,"turn":2,"other_gold":0,"cd_remaind":10}
     */

    private int cycle;
    /**
     * In the sample this is 2, the same as my_turn.turn, while cycle is 1 and matches
     * my_turn.cycle_id. It is kept as separate data, so nothing here forces the two to stay in
     * step.
     */
    private int day_turn;
    /**
     * Read as an int, which holds seconds-based stamps such as 1624434683. Millisecond values
     * would overflow and are not handled here.
     */
    private int last_time;
    /**
     * Top-level count of turns. It is 5 here, the same as each ConfigBean.turn_num, but it is
     * parsed on its own and is not derived from config.
     */
    private int turn_num;
    /**
     * Points at one of the config turns by cycle_id and turn, but it is a separate object, not a
     * reference into config. In the sample it matches day 1, turn 2 on type, num and cd, yet has
     * other_gold 0 where the config entry has 5000. So it does not always equal the config entry.
     */
    private MyTurnBean my_turn;
    /**
     * In the payload this holds one entry per day, ordered so that index i has cycle_day i + 1
     * (day 1 at index 0, up to day 7 at index 6). Converting a 1-based cycle to a list index needs
     * the - 1.
     */
    private List<ConfigBean> config;

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getDay_turn() {
        return day_turn;
    }

    public void setDay_turn(int day_turn) {
        this.day_turn = day_turn;
    }

    public int getLast_time() {
        return last_time;
    }

    public void setLast_time(int last_time) {
        this.last_time = last_time;
    }

    public int getTurn_num() {
        return turn_num;
    }

    public void setTurn_num(int turn_num) {
        this.turn_num = turn_num;
    }

    public MyTurnBean getMy_turn() {
        return my_turn;
    }

    public void setMy_turn(MyTurnBean my_turn) {
        this.my_turn = my_turn;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    /**
     * Describes one turn. The same class is reused both for the current turn (my_turn) and for
     * each entry of ConfigBean.turn, so a field added here appears in both places.
     */
    public static class MyTurnBean {
        /**
         * cycle_id : 1
         * type : 2
         * num : 25000.00
         * cd : 30
         * turn : 2
         * other_gold : 0
         * cd_remaind : 10
         */

        private int cycle_id;
        private int type;
        /**
         * Kept as a String, not a number, because the JSON sends it quoted with two decimals
         * ("0.30", "25000.00"); callers must parse it themselves and should expect a decimal, not
         * an integer.
         */
        private String num;
        /**
         * Rises with turn inside each day. my_turn carries its own copy (30) rather than looking
         * it up from config.
         */
        private int cd;
        /**
         * 1-based position within the day; it is not a list index, so subtract 1 to index
         * ConfigBean.turn.
         */
        private int turn;
        /**
         * Zero for turns 4 and 5 of every day and for all of day 7 in the payload, and also zero
         * on my_turn. It is kept apart from num and never summed into it here.
         */
        private int other_gold;
        /**
         * Only present on my_turn in the payload; for entries inside ConfigBean.turn it is absent
         * and stays 0. Here the sample has cd 30 and cd_remaind 10.
         */
        private int cd_remaind;

        public int getCycle_id() {
            return cycle_id;
        }

        public void setCycle_id(int cycle_id) {
            this.cycle_id = cycle_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getCd() {
            return cd;
        }

        public void setCd(int cd) {
            this.cd = cd;
        }

        public int getTurn() {
            return turn;
        }

        public void setTurn(int turn) {
            this.turn = turn;
        }

        public int getOther_gold() {
            return other_gold;
        }

        public void setOther_gold(int other_gold) {
            this.other_gold = other_gold;
        }

        public int getCd_remaind() {
            return cd_remaind;
        }

        public void setCd_remaind(int cd_remaind) {
            this.cd_remaind = cd_remaind;
        }
    }

    /**
     * One day of the cycle. In the payload, id and cycle_day match (1 to 7) and each turn entry's
     * cycle_id repeats that same value.
     */
    public static class ConfigBean {
        /**
         * id : 1
         * cycle_day : 1
         * turn_num : 5
         * turn : [{"cycle_id":1,"type":1,"num":"0.30","cd":0,"turn":1,"other_gold":0},{"cycle_id":1,"type":2,"num":"25000.00","cd":30,"turn":2,"other_gold":5000},{"cycle_id":1,"type":2,"num":"20000.00","cd":80,"turn":3,"other_gold":8000},{"cycle_id":1,"type":2,"num":"10000.00","cd":110,"turn":4,"other_gold":0},{"cycle_id":1,"type":2,"num":"10000.00","cd":140,"turn":5,"other_gold":0}]
         */

        private int id;
        private int cycle_day;
        /**
         * Equals the size of the turn list in every entry of the payload (5). Nothing here checks
         * that, so code that indexes the list by this count depends on the data keeping them
         * equal.
         */
        private int turn_num;
        /**
         * Ordered by the turn field, 1 to turn_num. In the payload cd rises along the list (0, 30,
         * 80, 110, 140) and the first entry always has cd 0. Only the first entry of day 1 has
         * type 1; all others have type 2.
         */
        private List<MyTurnBean> turn;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCycle_day() {
            return cycle_day;
        }

        public void setCycle_day(int cycle_day) {
            this.cycle_day = cycle_day;
        }

        public int getTurn_num() {
            return turn_num;
        }

        public void setTurn_num(int turn_num) {
            this.turn_num = turn_num;
        }

        public List<MyTurnBean> getTurn() {
            return turn;
        }

        public void setTurn(List<MyTurnBean> turn) {
            this.turn = turn;
        }
    }
}
