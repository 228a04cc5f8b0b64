/*
 * Holds one tag reading: TID, EPC, RSSI, antenna, read count and a lastTime value, all as nullable
 * boxed types. Equality and hashing use only EPC, so readings of the same EPC with a different TID
 * or RSSI count as one element in a hash set.
 */
package com.pribezo.uhf.bean;

public class TagInfo {
    private String tid ;
    private String EPC;
    private Integer rssi;
    private Integer antenna;
    private Integer readCount;
    private Long lastTime;

    /**
     * Leaves every field null; fill it through the setters.
     */
    public TagInfo() {
    }

    public TagInfo(String tid, String EPC, Integer rssi, Integer antenna, Integer readCount, Long lastTime) {
        this.tid = tid;
        this.EPC = EPC;
        this.rssi = rssi;
        this.antenna = antenna;
        this.readCount = readCount;
        this.lastTime = lastTime;
    }

    public String getEPC() {
        return EPC;
    }

    public void setEPC(String EPC) {
        this.EPC = EPC;
    }

    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public Integer getAntenna() {
        return antenna;
    }

    public void setAntenna(Integer antenna) {
        this.antenna = antenna;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
	public String toString() {
		return "TagInfo [tid=" + tid + ", EPC=" + EPC + ", rssi=" + rssi + ", antenna=" + antenna
				+ ", readCount=" + readCount + ", lastTime=" + lastTime + "]";
	}

	/**
	 * Result is 31 + EPC.hashCode(), or exactly 31 when EPC is null, which matches equals treating
	 * two null EPCs as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((EPC == null) ? 0 : EPC.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a TagInfo even with the same EPC.
		if (getClass() != obj.getClass())
			return false;
		TagInfo other = (TagInfo) obj;
		if (EPC == null) {
			if (other.EPC != null)
				return false;
		} else if (!EPC.equals(other.EPC))
			return false;
		return true;
	}

}
