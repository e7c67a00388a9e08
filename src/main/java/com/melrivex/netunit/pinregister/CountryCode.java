/*
 * Holds a single shared list of ItemCountryCode entries, each pairing a country name with its
 * dialling-code text such as "+93". GetInstance builds the list once: it creates the object, runs
 * Init to fill it from the fixed table of "name, code" strings below, and returns that same
 * instance on every later call. Each table string goes through Add, which splits it into code and
 * name and appends the entry, so list order follows the table. Several names share one code
 * (Canada and United States both use "+1"), so a code alone does not pick out a single entry.
 */
package com.melrivex.netunit.pinregister;

import java.util.ArrayList;

public class CountryCode extends ArrayList<ItemCountryCode> {
	
	/**
	 * Shared instance; it is null until the first GetInstance call and is set back to null when
	 * Init reports failure, so the next call builds a fresh list.
	 */
	private static CountryCode m_ins = null;
	private static final String SPLITE_FIELD  = "\r\n";
	private static final String SPLITE_FIELD2 = "\n";
	private static final String SPLITE_FIELD_VALUE = ",";
	
	/**
	 * Private so that instances come only from GetInstance; the list starts empty until Init fills
	 * it.
	 */
	private CountryCode(){
		clear();
	}
	
	/**
	 * Only the first call creates and fills the list; once m_ins is set, bRet stays true and later
	 * calls return the existing list whatever file name they pass. If Init returns false, the
	 * partly built list is cleared and null is returned, so callers must handle a null result.
	 */
	public static CountryCode GetInstance(String szFileName){
		boolean bRet = true;
		if( null == m_ins ){
			m_ins = new CountryCode();
			bRet = m_ins.Init(szFileName);
		}
		
		if( !bRet ){
			System.out.println(" Init error");
			m_ins.clear();
			m_ins = null;
		}
		
		return m_ins;
	}
	
	private boolean Init( String szFileName ){
		// Emptying first means the list holds exactly the table entries even if it already had
		// items.
		clear();
		// Each line adds one entry in this order; the text after the last comma becomes the code
		// and the rest the name, both trimmed. Add's return value is not checked, so a line
		// without a comma would be dropped without notice.
		Add("Afghanistan,	+93");
		Add("Afghanistan,	+93");
		Add("Aland Islands,	+358");
		Add("Albania,	+355");
		Add("Algeria,	+213");
		Add("American Samoa,	+1684");
		Add("Andorra,	+376");
		Add("Angola,	+244");
		Add("Anguilla,	+1264");
		// The spaces and tabs around the code are removed by trim in Add, giving "+1268".
		Add("Antigua And Barbuda,	 +1268	");
		Add("Argentina,	+54");
		Add("Armenia,	+374");
		Add("Aruba,	+297");
		Add("Australia,	+61");
		Add("Austria,	+43");
		Add("Azerbaijan,	+994");
		Add("Bahamas,	+1242");
		Add("Bahrain,	+973");
		Add("Bangladesh,	+880");
		Add("Barbados,	+1246");
		Add("Belarus,	+375");
		Add("Belgium,	+32");
		Add("Belize,	+501");
		Add("Benin,	+229");
		Add("Bermuda,	+1441");
		Add("Bhutan,	+975");
		Add("Bolivia,	+591");
		Add("Bosnia And Herzegovina,	+387");
		Add("Botswana,	+267");
		Add("Brazil,	+55");
		Add("British Indian Ocean Territory,	+246");
		Add("Brunei Darussalam,	+673");
		Add("Bulgaria,	+359");
		Add("Burkina Faso,	+226");
		Add("Burundi,	+257");
		Add("Cambodia,	+855");
		Add("Cameroon,	+237");
		Add("Canada,	+1");
		Add("Cape Verde,	+238");
		Add("Cayman Islands,	+1345");
		Add("Central African Republic,	 +236	");
		Add("Chad (Tchad),	+235");
		Add("Chile,	+56");
		Add("China,	+86");
		Add("Christmas Island,	+61");
		Add("Cocos (Keeling) Islands,	+61");
		Add("Colombia,	+57");
		Add("Comoros,	+269");
		Add("Congo, Republic Of,	+242");
		Add("Congo, The Democratic Republic Of The,	+243");
		Add("Cook Islands,	+682");
		Add("Costa Rica,	+506");
		Add("Cote Divoire (Ivory Coast),	+225");
		Add("Croatia (Hrvatska),	+385");
		Add("Cuba,	+53");
		Add("Cyprus,	+357");
		Add("Czech Republic,	+420");
		Add("Denmark,	+45");
		Add("Djibouti,	+253");
		Add("Dominica,	+1767");
		Add("Dominican Republic,	+1809");
		Add("Ecuador,	+593");
		Add("Egypt,	+20");
		Add("El Salvador,	+503");
		Add("Equatorial Guinea,	+240");
		Add("Eritrea,	+291");
		Add("Estonia,	+372");
		Add("Ethiopia,	+251");
		Add("Faeroe Islands,	+298");
		Add("Falkland Islands (Malvinas),	+500");
		Add("Fiji,	+679");
		Add("Finland,	+358");
		Add("France,	+33");
		Add("French Guiana,	+594");
		Add("French Polynesia,	+689");
		
		Add("Gabon,	+241");
		Add("Gambia, The,	+220");
		Add("Georgia,	+995");
		Add("Germany,	+49");
		Add("Ghana,	+233");
		Add("Gibraltar,	+350");
		Add("United Kingdom,	+44");
		Add("Greece,	+30");
		Add("Greenland,	+299");
		Add("Grenada,	 +1473	");
		Add("Guadeloupe,	+590");
		Add("Guam,	+1671");
		Add("Guatemala,	+502");
		Add("Guernsey,	+44");
		Add("Guinea,	+224");
		Add("Guinea-bissau,	+245");
		Add("Guyana,	+592");
		Add("Haiti,	+509");
		Add("Honduras,	+504");
		Add("Hong Kong,	+852");
		Add("Hungary,	+36");
		Add("Iceland,	+354");
		Add("India,	+91");
		Add("Indonesia,	+62");
		Add("Iran (Islamic Republic Of Iran),	+98");
		Add("Iraq,	+964");
		Add("Ireland,	+353");
		Add("Isle of Man,	+44");
		Add("Israel,	+972");
		Add("Italy,	+39");
		Add("Jamaica,	+1876");
		Add("Japan,	+81");
		Add("Jersey,	+44");
		Add("Jordan,	+962");
		Add("Kazakhstan,	+7");
		Add("Kenya,	+254");
		Add("Kiribati,	+686");
		Add("Korea (Democratic Peoples Republic Of [north] Korea),	+850");
		Add("Korea (Republic Of [south] Korea),	+82");
		Add("Kuwait,	+965");
		Add("Kyrgyzstan,	+996");
		Add("Latvia,	+371");
		Add("Lebanon,	+961");
		Add("Lesotho,	+266");
		Add("Liberia,	+231");
		Add("Libya (Libyan Arab Jamahirya),	+218");
		Add("Liechtenstein,	+423");
		Add("Lithuania,	+370");
		Add("Luxembourg,	+352");
		Add("Macao (Special Administrative Region Of China),	+853");
		Add("Macedonia,	+389");
		Add("Madagascar,	+261");
		Add("Malawi,	+265");
		Add("Malaysia,	+60");
		Add("Maldives,	+960");
		Add("Mali,	+223");
		Add("Malta,	+356");
		Add("Marshall Islands,	+692");
		Add("Martinique,	+596");
		Add("Mauritania,	+222");
		Add("Mauritius,	+230");
		Add("Mayotte,	+262");
		Add("Mexico,	+52");
		Add("Micronesia (Federated States Of Micronesia),	+691");
		Add("Moldova,	+373");
		Add("Monaco,	+377");
		Add("Mongolia,	+976");
		Add("Montenegro,	+382");
		Add("Montserrat,	+1664");
		Add("Morocco,	+212");
		Add("Mozambique,	+258");
		Add("Myanmar (Formerly Burma),	+95");
		Add("Namibia,	+264");
		Add("Nauru,	+674");
		Add("Nepal,	+977");
		Add("Netherlands,	+31");
		Add("Netherlands Antilles,	+599");
		Add("New Caledonia,	+687");
		Add("New Zealand,	+64");
		Add("Nicaragua,	+505");
		Add("Niger,	+227");
		Add("Nigeria,	+234");
		Add("Niue,	+683");
		Add("Norfolk Island,	+672");
		Add("Northern Mariana Islands,	+1670");
		Add("Norway,	+47");
		Add("Oman,	+968");
		Add("Pakistan,	+92");
		Add("Palau,	+680");
		Add("Palestinian Territories,	+970");
		Add("Panama,	+507");
		Add("Papua New Guinea,	+675");
		Add("Paraguay,	+595");
		Add("Peru,	+51");
		Add("Philippines,	+63");
		Add("Poland,	+48");
		Add("Portugal,	+351");
		Add("Puerto Rico,	+1787");
		Add("Qatar,	+974");
		Add("Reunion,	+262");
		Add("Romania,	+40");
		Add("Russian Federation,	+7");
		Add("Rwanda,	+250");
		Add("Saint Helena,	+290");
		Add("Saint Kitts And Nevis,	+1869");
		Add("Saint Martin (French part),	+590");
		Add("Saint Pierre And Miquelon,	+508");
		Add("Saint Vincent And The Grenadines,	+1784");
		Add("Samoa (Western Samoa),	+685");
		Add("San Marino (Republic Of),	+39");
		Add("Sao Tome And Principe,	+239");
		Add("Saudi Arabia,	+966");
		Add("Senegal,	+221");
		Add("Serbia,	+381");
		Add("Serbia And Montenegro,	+381");
		Add("Seychelles,	+248");
		Add("Sierra Leone,	+232");
		Add("Singapore,	+65");
		Add("Slovakia (Slovak Republic),	+421");
		Add("Slovenia,	+386");
		Add("Solomon Islands,	+677");
		Add("Somalia,	+252");
		Add("South Africa (Zuid Afrika),	+27");
		Add("South Georgia And The South Sandwich Islands,	+500");
		Add("Spain,	+34");
		Add("Sri Lanka,	+94");
		Add("Sudan,	+249");
		Add("Suriname,	+597");
		Add("Svalbard And Jan Mayen,	+47");
		Add("Swaziland,	+268");
		Add("Sweden,	+46");
		Add("Switzerland (Confederation Of Helvetia),	+41");
		Add("Syrian Arab Republic,	+963");
		Add("Taiwan,	+886");
		Add("Tajikistan,	+992");
		Add("Tanzania,	+255");
		Add("Thailand,	+66");
		Add("Timor-leste (Formerly East Timor),	+670");
		Add("Togo,	+228");
		Add("Tokelau,	+690");
		Add("Tonga,	+676");
		Add("Trinidad And Tobago,	+1868");
		Add("Tunisia,	+216");
		Add("Turkey,	+90");
		Add("Turkmenistan,	+993");
		Add("Turks And Caicos Islands,	+1649");
		Add("Tuvalu,	+688");
		Add("Uganda,	+256");
		Add("Ukraine,	+380");
		Add("United Arab Emirates,	+971");
		Add("United States,	+1");
		Add("Uruguay,	+598");
		Add("Uzbekistan,	+998");
		Add("Vanuatu,	+678");
		Add("Vatican City,	+39");
		Add("Venezuela,	+58");
		Add("Vietnam,	+84");
		Add("Virgin Islands/ British,	+1284");
		Add("Virgin Islands/ U.s.,	+1340");
		Add("Wallis And Futuna,	+681");
		Add("Yemen (Arab Republic),	+967");
		Add("Zambia,	+260");
		return true;
	}
	
	private boolean Add( String szKey ){
		boolean bRet = true;
		// the country name may itself contain commas, so split at the last one
		int iPos = szKey.lastIndexOf(SPLITE_FIELD_VALUE);
		if( iPos < 0 ){
			bRet = false;
		}else{
			add(new ItemCountryCode(szKey.substring(iPos + 1).trim(), szKey.substring(0, iPos).trim()) );
		}
		return bRet;
	}
	
	/**
	 * Prints one line per entry in list order; toString gives only the country name, so the codes
	 * do not appear.
	 */
	public void Debug(){
		for(ItemCountryCode value : this){
			System.out.println(value.toString());
		}
	}
}
