// Stand-in for the helper framework's money amount (kept in fen).
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

public final class SFMoney {
	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	public SFMoney multiply(BigDecimal n) {
		return new SFMoney(fen.multiply(n));
	}

	/** Yuan without trailing zeros: 1200 fen is 12, 50 fen is 0.5. */
	public BigDecimal valueOfRMBYuan() {
		return fen.divide(new BigDecimal(100));
	}
}
