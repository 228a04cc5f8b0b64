/*
 * Fixed numbers for the reader's frame protocol: two head bytes, two end bytes, two length values,
 * command codes, a frame size limit and a timeout value. Command codes come in request and
 * response pairs in which the response is always the request plus one, and 0xff stands alone as a
 * failure response. All are ints, so values of 0x80 and above, such as 0xa5, need an explicit
 * (byte) cast to go into a byte array and then read back as negative.
 */
package com.pribezo.uhf.core;

/**
 * 常用以下几个常量为帧头、帧结尾、读取超时时间
 */
public class CMD {
	
	/**
	 * A frame starts with 0xa5 then 0x5a; as a Java byte 0xa5 is -91, so a received byte must be
	 * masked with & 0xff, or this constant cast to byte, before comparing.
	 */
	public static final int FRAME_HEAD_FIRST  			= 0xa5;
	public static final int FRAME_HEAD_SECOND 			= 0x5a;
	/**
	 * The two end bytes are ASCII carriage return and line feed, in that order.
	 */
	public static final int FRAME_END_MRK_FIRST         = 0x0d;
	public static final int FRAME_END_MRK_SECOND  		= 0x0a;
	public static final int FRAME_HEAD_LEN 			    = 0x05;
	public static final int FRAME_HEADEND_LEN           = 0x08;
	
	/**
	 * From here to 0x75 every request code is even and its response odd, each pair adjacent;
	 * setting and reading one parameter use neighbouring pairs, as with 0x10/0x11 and 0x12/0x13
	 * for TX power.
	 */
	public static final int FRAME_CMD_GET_HARDWARE_ID 	= 0x00;
	public static final int FRAME_CMD_GET_HARDWARE_ID_RSP= 0x01;
	public static final int FRAME_CMD_GET_FIRMWARE_ID 	= 0x02;
	public static final int FRAME_CMD_GET_FIRMWARE_ID_RSP= 0x03;
	public static final int FRAME_CMD_SET_TX_POWER    	= 0x10;
	public static final int FRAME_CMD_SET_TX_POWER_RSP  = 0x11;
	public static final int FRAME_CMD_GET_TX_POWER      = 0x12;
	public static final int FRAME_CMD_GET_TX_POWER_RSP  = 0x13;
	public static final int FRAME_CMD_SET_FHSS          = 0x14;
	public static final int FRAME_CMD_SET_FHSS_RSP      = 0x15;
	public static final int FRAME_CMD_GET_FHSS          = 0x16;
	public static final int FRAME_CMD_GET_FHSS_RSP      = 0x17;
	public static final int FRAME_CMD_SET_REQ           = 0x18;
	public static final int FRAME_CMD_SET_REQ_RSP       = 0x19;
	public static final int FRAME_CMD_GET_REQ           = 0x1a;
	public static final int FRAME_CMD_GET_REQ_RSP       = 0x1b;
	public static final int FRAME_CMD_SET_SENSITIVITY   = 0x1c;
	public static final int FRAME_CMD_SET_SENSITIVITY_RSP=0x1d;
	public static final int FRAME_CMD_GET_SENSITIVITY   = 0x1e;
	public static final int FRAME_CMD_GET_SENSITIVITY_RSP=0x1f;
	public static final int FRAME_CMD_SET_GEN2_PARA     = 0x20;
	public static final int FRAME_CMD_SET_GEN2_PARA_RSP = 0x21;
	public static final int FRAME_CMD_GET_GEN2_PARA     = 0x22;
	public static final int FRAME_CMD_GET_GEN2_PARA_RSP = 0x23;
	public static final int FRAME_CMD_SET_CW_STATUE     = 0x24;
	public static final int FRAME_CMD_SET_CW_STATUE_RSP = 0x25;
	public static final int FRAME_CMD_GET_CW_STATUE     = 0x26;
	public static final int FRAME_CMD_GET_CW_STATUE_RSP = 0x27;
	public static final int FRAME_CMD_SET_ANT_STATUE    = 0x28;
	public static final int FRAME_CMD_SET_ANT_STATUE_RSP= 0x29;
	public static final int FRAME_CMD_GET_ANT_STATUE    = 0x2a;
	public static final int FRAME_CMD_GET_ANT_STATUE_RSP= 0x2b;
	public static final int FRAME_CMD_SET_REGION        = 0x2c;
	public static final int FRAME_CMD_SET_REGION_RSP    = 0x2d;
	public static final int FRAME_CMD_GET_REGION        = 0x2e;
	public static final int FRAME_CMD_GET_REGION_RSP    = 0x2f;
	public static final int FRAME_CMD_SET_BOOT          = 0x30;
	public static final int FRAME_CMD_SET_BOOT_RSP      = 0x31;
	public static final int FRAME_CMD_GET_REVPWR        = 0x32;
	public static final int FRAME_CMD_GET_REVPWR_RSP    = 0x33;
	public static final int FRAME_CMD_GET_TEMPERATURE   = 0x34;
	public static final int FRAME_CMD_GET_TEMPERATURE_RSP=0x35;
	public static final int FRAME_CMD_GET_FORWDPWR      = 0x36;
	public static final int FRAME_CMD_GET_FORWDPWR_RSP  = 0x37;
	public static final int FRAME_CMD_SET_TEMPPROTECT   = 0x38;
	public static final int FRAME_CMD_SET_TEMPPROTECT_RSP=0x39;
	public static final int FRAME_CMD_GET_TEMPPROTECT   = 0x3a;
	public static final int FRAME_CMD_GET_TEMPPROTECT_RSP=0x3b;
	public static final int FRAME_CMD_SET_MULWAITTIME   = 0x3c;
	public static final int FRAME_CMD_SET_MULWAITTIME_RSP=0x3d;
	public static final int FRAME_CMD_GET_MULWAITTIME   = 0x3e;
	public static final int FRAME_CMD_GET_MULWAITTIME_RSP=0x3f;
	public static final int FRAME_CMD_GET_ERRORFLAG     = 0x40;
	public static final int FRAME_CMD_GET_ERRORFLAG_RSP = 0x41;
	public static final int FRAME_CMD_CLEAR_ERRORFLAG   = 0x42;
	public static final int FRAME_CMD_CLEAR_ERRORFLAG_RSP=0x43;
	public static final int FRAME_CMD_DC_OFFSET_CAL     = 0x44;
	public static final int FRAME_CMD_DC_OFFSET_CAL_RSP = 0x45;
	public static final int FRAME_CMD_SET_GPIO          = 0x46;
	public static final int FRAME_CMD_SET_GPIO_RSP      = 0x47;
	public static final int FRAME_CMD_GET_GPIO          = 0x48;
	public static final int FRAME_CMD_GET_GPIO_RSP      = 0x49;
	public static final int FRAME_CMD_SET_ANT_TIME      = 0x4a;
	public static final int FRAME_CMD_SET_ANT_TIME_RSP  = 0x4b;
	public static final int FRAME_CMD_GET_ANT_TIME      = 0x4c;
	public static final int FRAME_CMD_GET_ANT_TIME_RSP  = 0x4d;
	public static final int FRAME_CMD_SET_MULANT_TIME   = 0x4e;
	public static final int FRAME_CMD_SET_MULANT_TIME_RSP=0x4f;
	public static final int FRAME_CMD_GET_MULANT_TIME   = 0x50;
	public static final int FRAME_CMD_GET_MULANT_TIME_RSP=0x51;
	public static final int FRAME_CMD_SET_RF_LINK       = 0x52;
	public static final int FRAME_CMD_SET_RF_LINK_RSP   = 0x53;
	public static final int FRAME_CMD_GET_RF_LINK       = 0x54;
	public static final int FRAME_CMD_GET_RF_LINK_RSP   = 0x55;
	public static final int FRAME_CMD_SET_BUZZER        = 0x56;
	public static final int FRAME_CMD_SET_BUZZER_RSP    = 0x57;
	/**
	 * Codes 0x58 through 0x5b have no constants, so the numbering jumps from the buzzer pair to
	 * 0x5c.
	 */
	public static final int FRAME_CMD_SET_FASTID        = 0x5c;
	public static final int FRAME_CMD_SET_FASTID_RSP    = 0x5d;
	public static final int FRAME_CMD_GET_FASTID        = 0x5e;
	public static final int FRAME_CMD_GET_FASTID_RSP    = 0x5f;
	public static final int FRAME_CMD_SET_TAGFOCUS      = 0x60;
	public static final int FRAME_CMD_SET_TAGFOCUS_RSP  = 0x61;
	public static final int FRAME_CMD_GET_TAGFOCUS      = 0x62;
	public static final int FRAME_CMD_GET_TAGFOCUS_RSP  = 0x63;
	public static final int FRAME_CMD_GET_RSSI          = 0x64;
	public static final int FRAME_CMD_GET_RSSI_RSP      = 0x65;
	public static final int FRAME_CMD_SET_BAUD          = 0x66;
	public static final int FRAME_CMD_SET_BAUD_RSP      = 0x67;
	public static final int FRAME_CMD_SOFTRESET         = 0x68;
	public static final int FRAME_CMD_SOFTRESET_RSP     = 0x69;
	public static final int FRAME_CMD_SET_DUAL          = 0x6a;
	public static final int FRAME_CMD_SET_DUAL_RSP      = 0x6b;
	public static final int FRAME_CMD_GET_DUAL          = 0x6c;
	public static final int FRAME_CMD_GET_DUAL_RSP      = 0x6d;
	public static final int FRAME_CMD_SET_SELECTMASKRULE=0x6e;
	public static final int FRAME_CMD_SET_SELECTMASKRULE_RSP=0x6f;
	public static final int FRAME_CMD_SET_EPCTIDTOGETHER= 0x70;
	public static final int FRAME_CMD_SET_EPCTIDTOGETHER_RSP=0x71;
	public static final int FRAME_CMD_GET_EPCTIDTOGETHER= 0x72;
	public static final int FRAME_CMD_GET_EPCTIDTOGETHER_RSP=0x73;
	public static final int FRAME_CMD_RESTORY_FACTORY   = 0x74;
	public static final int FRAME_CMD_RESTORY_FACTORY_RSP=0x75;
	
	/**
	 * Tag operations start a new block at 0x80; 0x8e through 0x92 are left undefined before the
	 * next block.
	 */
	public static final int FRAME_CMD_INVENTORY_SINGLE  = 0x80;
	public static final int FRAME_CMD_INVENTORY_SINGLE_RSP = 0x81;
	public static final int FRAME_CMD_INVENTORY_MUL     = 0x82;
	public static final int FRAME_CMD_INVENTORY_MUL_RSP = 0x83;
	public static final int FRAME_CMD_READ_DATA         = 0x84;
	public static final int FRAME_CMD_READ_DATA_RSP     = 0x85;
	public static final int FRAME_CMD_WRITE_DATA        = 0x86;
	/**
	 * Names as spelled: the write-data response and the lock-tag request use the FARAM_ prefix, so
	 * search for both prefixes when looking up these codes.
	 */
	public static final int FARAM_CMD_WRITE_DATA_RSP    = 0x87;
	public static final int FARAM_CMD_LOCK_TAG          = 0x88;
	public static final int FRAME_CMD_LOCK_TAG_RSP      = 0x89;
	public static final int FRAME_CMD_KILL_TAG          = 0x8a;
	public static final int FRAME_CMD_KILL_TAG_RSP      = 0x8b;
	public static final int FRAME_CMD_STOP_INVENTORY    = 0x8c;
	public static final int FRAME_CMD_STOP_INVENTORY_RSP= 0x8d;
	
	/**
	 * In this block the pattern flips: requests are odd and responses even, yet each response is
	 * still the request plus one, for example 0x93 and 0x94.
	 */
	public static final int FRAME_CMD_BLOCK_WRITE_DATA  = 0x93;
	public static final int FRAME_CMD_BLOCK_WRITE_DATA_RSP=0x94;
	public static final int FRAME_CMD_BLOCK_ERASE_DATA  = 0x95;
	public static final int FRAME_CMD_BLOCK_ERASE_DATA_RSP= 0x96;
	public static final int FRAME_CMD_SET_QT_COMMAND    = 0x97;
	public static final int FRAME_CMD_SET_QT_COMMAND_RSP= 0x98;
	public static final int FRAME_CMD_GET_QT_COMMAND    = 0x99;
	public static final int FRAME_CMD_GET_QT_COMMAND_RSP= 0x9a;
	public static final int FRAME_CMD_QT_READ_DATA      = 0x9b;
	public static final int FRAME_CMD_QT_READ_DATA_RSP  = 0x9c;
	public static final int FRAME_CMD_QT_WRITE_DATA     = 0x9d;
	public static final int FRAME_CMD_QT_WRITE_DATA_RSP = 0x9e;
	
	/**
	 * A lone test pair near the top of the range, kept apart from the CW status pairs 0x24/0x25
	 * and 0x26/0x27.
	 */
	public static final int FRAME_CMD_TEST_SET_CW_STATUE   = 0xfb;
	public static final int FRAME_CMD_TEST_SET_CW_STATUE_RSP = 0xfc;
	
	/**
	 * Not paired with a request and outside the plus-one rule, so handle it before mapping a
	 * response code back to its request.
	 */
	public static final int FRAME_CMD_FAILD_RSP          = 0xff;
	
	/**
	 * Upper frame size of 128, kept as an int like the rest so it can be compared directly with
	 * array lengths.
	 */
	public static final int MAX_SIZE_OF_FRAME = 128;
	
	/**
	 * Not the same value as the extra 50 ms MinaSerialSingle.send allows over its timeout, though
	 * both equal 50; that margin is a literal and does not read this constant.
	 */
	public static final int SIGNAL_INV_TIMEOUT = 50;
}
