/*
 * Currency codes, each paired with a display symbol; fromString maps a symbol back to its
 * constant.
 */
package de.mivevel.core.enums;

public enum AdjustCurrency
{
	EUR("€"), CHF("Fr."), PLN("zł"), CZK("Kč"), HUF("Ft"), TRY("TL");

	private String currency;

	AdjustCurrency(final String currency)
	{
		this.currency = currency;
	}

	public String getCurrency()
	{
		return currency;
	}

	/**
	 * Matches the symbol, ignoring case, not the code: "fr." gives CHF, while "CHF" gives null, as
	 * does null input.
	 */
	public static AdjustCurrency fromString(final String text)
	{
		if(text != null)
		{
			for(final AdjustCurrency currency : AdjustCurrency.values())
			{
				if(text.equalsIgnoreCase(currency.currency))
				{
					return currency;
				}
			}
		}
		return null;
	}

}
