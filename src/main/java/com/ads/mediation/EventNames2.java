/*
 * Groups string constants used as analytics event names. One nested class holds server response
 * outcomes, and the other holds ad requests, clicks and impressions; each value is a fixed
 * lowercase string.
 */
package com.ads.mediation;

public class EventNames2 {

    /**
     * Success and failure names for the strategy response. StrategyRequest2 logs the A1 pair, with
     * the elapsed milliseconds stored under the same name as the parameter key.
     */
    public class ResponseEventNames {
        /**
         * These sit in an inner class, but as compile-time String constants they are reachable as
         * EventNames2.ResponseEventNames.RESP_SUCCESS_A1 without any instance.
         */
        public static final String RESP_SUCCESS_A1 = "ser_t_resp_s_a1";
        public static final String RESP_FAIL_A1 = "ser_t_resp_f_a1";

        public static final String RESP_SUCCESS_A2 = "ser_t_resp_s_a2";
        public static final String RESP_FAIL_A2 = "ser_t_resp_f_a2";
    }

    /**
     * Each name combines a placement (alert_ban, flo_ins, unlock_ins, wifi_ins, exit_ins or
     * exchange_ins), a stage (req, cl or imp) and an _A or _T suffix that matches the str_a_ or
     * str_t_ prefix of its value.
     */
    public class AdEventNames {

        public static final String ALERT_BAN_REQ_A = "str_a_alert_ban_req";
        public static final String FLO_INS_REQ_A = "str_a_flo_ins_req";
        public static final String UNLOCK_INS_REQ_A = "str_a_unlock_ins_req";

        public static final String WIFI_INS_REQ_A = "str_a_wifi_ins_req";
        public static final String EXIT_INS_REQ_A = "str_a_exit_ins_req";
        public static final String EXCHANGE_INS_REQ_A = "str_a_exchange_ins_req";


        /**
         * The _T group mirrors the _A request names above with the str_t_ prefix; clicks have only
         * an _A group, while impressions have both.
         */
        public static final String ALERT_BAN_REQ_T = "str_t_alert_ban_req";
        public static final String FLO_INS_REQ_T = "str_t_flo_ins_req";
        public static final String UNLOCK_INS_REQ_T = "str_t_unlock_ins_req";
        public static final String WIFI_INS_REQ_T = "str_t_wifi_ins_req";
        public static final String EXIT_INS_REQ_T = "str_t_exit_ins_req";
        public static final String EXCHANGE_INS_REQ_T = "str_t_exchange_ins_req";


        public static final String ALERT_BAN_CL_A = "str_a_alert_ban_cl";
        public static final String FLO_INS_CL_A = "str_a_flo_ins_cl";
        public static final String UNLOCK_INS_CL_A = "str_a_unlock_ins_cl";
        public static final String WIFI_INS_CL_A = "str_a_wifi_ins_cl";
        public static final String EXIT_INS_CL_A = "str_a_exit_ins_cl";
        public static final String EXCHANGE_INS_CL_A = "str_a_exchange_ins_cl";


        public static final String ALERT_BAN_IMP_A = "str_a_alert_ban_imp";
        public static final String FLO_INS_IMP_A = "str_a_flo_ins_imp";
        public static final String UNLOCK_INS_IMP_A = "str_a_unlock_ins_imp";
        public static final String WIFI_INS_IMP_A = "str_a_wifi_ins_imp";
        public static final String EXIT_INS_IMP_A = "str_a_exit_ins_imp";
        public static final String EXCHANGE_INS_IMP_A = "str_a_exchange_ins_imp";


        public static final String ALERT_BAN_IMP_T = "str_t_alert_ban_imp";
        public static final String FLO_INS_IMP_T = "str_t_flo_ins_imp";
        public static final String UNLOCK_INS_IMP_T = "str_t_unlock_ins_imp";
        public static final String WIFI_INS_IMP_T = "str_t_wifi_ins_imp";
        public static final String EXIT_INS_IMP_T = "str_t_exit_ins_imp";
        public static final String EXCHANGE_INS_IMP_T = "str_t_exchange_ins_imp";




    }

}
