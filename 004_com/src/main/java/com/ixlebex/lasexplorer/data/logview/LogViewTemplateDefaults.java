/*
 * Builds the program's built-in log view templates in two ways. Five builders keep each template
 * as INI-style text with [TEMPLATE], [TRACKn], [TRACKn_CURVEm], [TRACKn_SHADINGk], [CurveGroupN]
 * and [UnitsGroupN] sections of key=value lines, split it into lines and pass them to
 * AccessLogViewData.importTemplate. Six "Dev" builders construct a DaoLogViewTemplate in code,
 * then attach a track list from a private helper. Each helper first asks AccessLogView for tracks
 * stored under the template's id and builds default tracks, curves and shadings only when that
 * lookup returns none. Every field is a static final constant, so the builders share no changing
 * state and can be called in any order.
 */
package com.ixlebex.lasexplorer.data.logview;

import com.ixlebex.common.Utilities;
import com.ixlebex.lasexplorer.ui.fileviewer.logview.LogViewChartColor;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Hard coded default log view templates.
 *
 * These building methods return the new template.
 */
public class LogViewTemplateDefaults {
	//====================================================================================================
    // TEMPLATES
    //----------------------------------------------------------------------------------------------------
    private static final String TEMPLATE_COMPOSITE = 
    		"[TEMPLATE]\n"
    	+ 	"name=Composite\n"
    	+	"depthmajorcolor=RGB(0,0,0)\n"
    	+	"depthmajorstyle=SOLID_HAIR_LINE\n"
    	+	"depthmajorspacing=50.0\n"
    	+	"depthminorcolor=RGB(128,128,128)\n"
    	+	"depthminorstyle=SOLID_HAIR_LINE\n"
    	+	"depthminorspacing=10.0\n"
    	+	"depthlabelsize=MEDIUM\n"
    	+	"depthlabelcolor=RGB(0,0,0)\n"
    	+	"depthlabelorientation=VERTICAL\n"
    	+	"trackcount=5\n"		
    	+	"\n"
    	+	"[TRACK1]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=1\n"
    	+	"trackwidthinch=1.0\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=GR/SP\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=2\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"    	
    	+	"[TRACK1_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=GAMMA RAY\n"
    	+	"curvemnemonic=GR\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(230,0,0)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=GAMMA RAY UNITS\n"
    	+	"imperialleftlimit=0.0\n"
    	+	"imperialrightlimit=150.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.0\n"
    	+	"metricrightlimit=150.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=SPONTANEOUS POTENTIAL\n"
    	+	"curvemnemonic=SP\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,153,0)\n"
    	+	"linestyle=DOTTED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=-500.0\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=-150.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK2]\n"
    	+	"tracktype=DEPTH\n"
    	+	"trackorder=2\n"
    	+	"trackwidthinch=0.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Depth\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=0\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3]\n"
    	+	"tracktype=LOGARITHMIC\n"
    	+	"trackorder=3\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=SH/MED/DEEP Resistivity\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=3\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK3_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=FOCUSSED RESISTIVITY\n"
    	+	"curvemnemonic=SFL\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,128,0)\n"
    	+	"linestyle=DOTTED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=INDUCTION - MEDIUM RESISTIVITY\n"
    	+	"curvemnemonic=ILM\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(85,85,255)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE3]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=3\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=INDUCTION - DEEP RESISTIVITY\n"
    	+	"curvemnemonic=ILD\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,85,85)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=4\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=NEUT/DENS    Porosity\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=2\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK4_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=NEUTRON POROSITY (SAND)\n"
    	+	"curvemnemonic=NPHI\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,0,0)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=POROSITY UNITS\n"
    	+	"imperialleftlimit=0.6\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=60.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=DENSITY POROSITY (SAND)\n"
    	+	"curvemnemonic=DPHI\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(85,85,255)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=POROSITY UNITS\n"
    	+	"imperialleftlimit=0.6\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=60.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK5]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=5\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Sonic - Compressional\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=1\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK5_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=SONIC\n"
    	+	"curvemnemonic=DT\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,0,255)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=SONIC UNITS\n"
    	+	"imperialleftlimit=140.0\n"
    	+	"imperialrightlimit=40.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=500.0\n"
    	+	"metricrightlimit=100.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[CurveGroup1]\n"
    	+	"name=DENSITY POROSITY (SAND)\n"
    	+	"defaultmnemonic=PORS\n"
    	+	"mnemonicaliases=2DPS,DEPO,DHIS,DHPD SAN,DHPH_SAN,DLDPS,DNDPS,DPHI,DPHI SAN,DPHI_SAN,DPHI_SAN2,DPHZ,DPHZSS,DPOR,DPRS,DPSS,EDDPS,NDPH,NPH8,PDS,PORS,PORZSS,PZSS,PZSS2\n"
    	+	"\n"
    	+	"[CurveGroup2]\n"
    	+	"name=FOCUSSED RESISTIVITY\n"
    	+	"defaultmnemonic=ASFL\n"
    	+	"mnemonicaliases=ASFL,CSFL,FR,IDPL,IDSF,LDLS,LL8,PSHG,RFOC,RSFE,RSFL,RSG,SFL,SFLA,SFLR,SFLU,SN\n"
    	+	"\n"
    	+	"[CurveGroup3]\n"
    	+	"name=GAMMA RAY\n"
    	+	"defaultmnemonic=GR\n"
    	+	"mnemonicaliases=ACGR01,CGGR,CGR,CPGR,CRSP,DLGR,DNGR,DZ,EDGR,EHGR,GAM1,GAM2,GAM3,GAMMA,GAMMA RAY,GAMMA_RAY,GR,GR A,GR C,GR R,GR001,GR2,GRA,GRD,GRDE,GRDI,GRGC,GRGM,GRH,GRHD,GRIGRIN,GRP,GRPD,GRPNN,GRS,GRW,GRZ,GR_A,GR_C,GR_R,GSGR,GSK,GSTH,GSUR,HGR,IAGR,IDGR,IRGR,MWGR,NCGR,SCGR,SGR,ZCGR\n"
    	+	"\n"
    	+	"[CurveGroup4]\n"
    	+	"name=INDUCTION - DEEP RESISTIVITY\n"
    	+	"defaultmnemonic=RILD\n"
    	+	"mnemonicaliases=AF60,AF90,AHF60,AHF90,AHO60,AHO90,AHT60,AHT90,AO60,AO90,AT60,AT90,DVR2,EDID,GRTH,ID,IDID,IDPH,IDVRILD,ILD,IPID,IRDP,IXID,M0R6,M0R9,M2R6,M2R9,RILD,RIPD,VRSD\n"
    	+	"\n"
    	+	"[CurveGroup5]\n"
    	+	"name=INDUCTION - MEDIUM RESISTIVITY\n"
    	+	"defaultmnemonic=RILM\n"
    	+	"mnemonicaliases=AF30,AHF30,AHT30,AILM,AO30,AT30,CIMP,EDIM,IDIM,ILM,IM,IMER,IMPH,IMPS,IMVR,IPIM,IR,IRMD,IXIM,MVR2,RILM,RIPM\n"
    	+	"\n"
    	+	"[CurveGroup6]\n"
    	+	"name=NEUTRON POROSITY (SAND)\n"
    	+	"defaultmnemonic=NPSS\n"
    	+	"mnemonicaliases=CNCS,CNCSS,CNCSSQH,CNSS,CPNPS,EDNPS,LPOR,NCEPS,NCNPS,NEUTRON_SS,NPHI,NPHI_SS,NPOR,NPOR_SAN,NPRS,NPSS,NSBC,PDS\n"
    	+	"\n"
    	+	"[CurveGroup7]\n"
    	+	"name=SONIC\n"
    	+	"defaultmnemonic=DT\n"
    	+	"mnemonicaliases=AC,AC1,ACAP,ACAPS,ACC,ACCO,ACL,ACT01,ACTC,AU,CTCD,DELTAT,DT,DT1,DT24,DT34,DT35,DT4,DT4P,DTC,DTC1,DTCA,DTCB,DTCC,DTCM,DTCO,DTL,DTLF,DTLN,DTMAC,DTN,DTRP,DTS,EDTC,ITT,ITT2,ITTC,ITTS,LSAC,S,SON,SONI,SPHI,SPOR,SPQL,SPSS,TTQA\n"
    	+	"\n"
    	+	"[CurveGroup8]\n"
    	+	"name=SPONTANEOUS POTENTIAL\n"
    	+	"defaultmnemonic=SP\n"
    	+	"mnemonicaliases=CPSP,DFSP,EDSP,ELSP,IASP,IDSP,IXSP,PCH1,RXSP,SCSP,SP,SPAR,SPC,SPCG,SPD,SPDF,SPHI,SPLL,SPOT,SPP,SPPH,SPS,SPSB\n"
    	+	"\n"
    	+	"[UnitsGroup1]\n"
    	+	"name=GAMMA RAY UNITS\n"
    	+	"defaultleftunit=GAPI\n"
    	+	"leftunitaliases=API,GAPI\n"
    	+	"defaultrightunit=API\n"
    	+	"rightunitaliases=API,GAPI\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup2]\n"
    	+	"name=POROSITY UNITS\n"
    	+	"defaultleftunit=DEC\n"
    	+	"leftunitaliases=DEC,DECIMAL,V/V,VOL/VOL\n"
    	+	"defaultrightunit=%\n"
    	+	"rightunitaliases=%,PCNT,PERC\n"
    	+	"factor=100.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup3]\n"
    	+	"name=RESISTIVITY UNITS\n"
    	+	"defaultleftunit=OHMM\n"
    	+	"leftunitaliases=OHM,OHMM\n"
    	+	"defaultrightunit=MV\n"
    	+	"rightunitaliases=MIV,MV\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup4]\n"
    	+	"name=SONIC UNITS\n"
    	+	"defaultleftunit=US/F\n"
    	+	"leftunitaliases=MS/F,MS/FT,MSF,US/F,US/FT\n"
    	+	"defaultrightunit=US/M\n"
    	+	"rightunitaliases=MS/M,MSM,US/M\n"
    	+	"factor=3.2808\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n";
    
    /**
     * Uses the same section layout as the plain composite text but adds shading sections. Each
     * track's curveshadingcount equals the number of its [TRACKn_SHADINGk] sections: track 1 has
     * 1, track 3 has 2, track 4 has 3. Shadings name their curves by curve group name in curveto
     * and curvefrom, not by mnemonic or id. A FROM_CONSTANT_TO_CURVE shading leaves curvefrom
     * empty and takes its fixed edge from the curve constants. The porosity constants follow the
     * POROSITY UNITS factor of 100: imperial 0.45 matches metric 45.0, and 0.15 matches 15.0.
     * Track 1 here is 1.25 inches wide instead of 1.0.
     */
    private static final String TEMPLATE_COMPOSITE_FILLS = 
    		"[TEMPLATE]\n"
    	+	"name=Composite Fills\n"
    	+	"depthmajorcolor=RGB(0,0,0)\n"
    	+	"depthmajorstyle=SOLID_THIN_LINE\n"
    	+	"depthmajorspacing=50.0\n"
    	+	"depthminorcolor=RGB(128,128,128)\n"
    	+	"depthminorstyle=SOLID_THIN_LINE\n"
    	+	"depthminorspacing=10.0\n"
    	+	"depthlabelsize=MEDIUM\n"
    	+	"depthlabelcolor=RGB(0,0,0)\n"
    	+	"depthlabelorientation=VERTICAL\n"
    	+	"trackcount=5\n"		
    	+	"\n"
    	+	"[TRACK1]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=1\n"
    	+	"trackwidthinch=1.25\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=GR/SP\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=2\n"
    	+	"curveshadingcount=1\n"
    	+	"\n"    	
    	+	"[TRACK1_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=GAMMA RAY\n"
    	+	"curvemnemonic=GR\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(230,0,0)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=GAMMA RAY UNITS\n"
    	+	"imperialleftlimit=0.0\n"
    	+	"imperialrightlimit=150.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.0\n"
    	+	"metricrightlimit=150.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=SPONTANEOUS POTENTIAL\n"
    	+	"curvemnemonic=SP\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,204,0)\n"
    	+	"linestyle=DOTTED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=-150.0\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=-500.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_SHADING1]\n"
    	+	"shadingtype=FROM_CONSTANT_TO_CURVE\n"
    	+	"shadingshow=true\n"
    	+	"shadingorder=1\n"
    	+	"shadingfilltype=LEFT\n"
    	+	"shadingleftcolor=RGB(255,255,0)\n"
    	+	"shadingrightcolor=RGB(102,0,102)\n"
    	+	"curvefrom=\n"
    	+	"curveto=GAMMA RAY\n"
    	+	"imperialcurveconstant=70.0\n"
    	+	"metriccurveconstant=70.0\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK2]\n"
    	+	"tracktype=DEPTH\n"
    	+	"trackorder=2\n"
    	+	"trackwidthinch=0.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Depth\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=0\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3]\n"
    	+	"tracktype=LOGARITHMIC\n"
    	+	"trackorder=3\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=SH/MED/DEEP Resistivity\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=3\n"
    	+	"curveshadingcount=2\n"
    	+	"\n"
    	+	"[TRACK3_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=FOCUSSED RESISTIVITY\n"
    	+	"curvemnemonic=SFL\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,128,0)\n"
    	+	"linestyle=DOTTED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=INDUCTION - MEDIUM RESISTIVITY\n"
    	+	"curvemnemonic=ILM\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(85,85,255)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE3]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=3\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=INDUCTION - DEEP RESISTIVITY\n"
    	+	"curvemnemonic=ILD\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,85,85)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_SHADING1]\n"
    	+	"shadingtype=FROM_CONSTANT_TO_CURVE\n"
    	+	"shadingshow=true\n"
    	+	"shadingorder=1\n"
    	+	"shadingfilltype=RIGHT\n"
    	+	"shadingleftcolor=RGB(102,0,102)\n"
    	+	"shadingrightcolor=RGB(0,255,0)\n"
    	+	"curvefrom=\n"
    	+	"curveto=INDUCTION - DEEP RESISTIVITY\n"
    	+	"imperialcurveconstant=5.0\n"
    	+	"metriccurveconstant=5.0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_SHADING2]\n"
    	+	"shadingtype=FROM_CONSTANT_TO_CURVE\n"
    	+	"shadingshow=true\n"
    	+	"shadingorder=2\n"
    	+	"shadingfilltype=RIGHT\n"
    	+	"shadingleftcolor=RGB(102,0,102)\n"
    	+	"shadingrightcolor=RGB(204,255,204)\n"
    	+	"curvefrom=\n"
    	+	"curveto=INDUCTION - DEEP RESISTIVITY\n"
    	+	"imperialcurveconstant=3.0\n"
    	+	"metriccurveconstant=3.0\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=4\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=NEUT/DENS    Porosity\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=2\n"
    	+	"curveshadingcount=3\n"
    	+	"\n"
    	+	"[TRACK4_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=NEUTRON POROSITY (SAND)\n"
    	+	"curvemnemonic=NPHI\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,0,0)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=POROSITY UNITS\n"
    	+	"imperialleftlimit=0.6\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=60.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=DENSITY POROSITY (SAND)\n"
    	+	"curvemnemonic=DPHI\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(85,85,255)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=POROSITY UNITS\n"
    	+	"imperialleftlimit=0.6\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=60.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4_SHADING1]\n"
    	+	"shadingtype=FROM_CONSTANT_TO_CURVE\n"
    	+	"shadingshow=true\n"
    	+	"shadingorder=1\n"
    	+	"shadingfilltype=LEFT\n"
    	+	"shadingleftcolor=RGB(0,0,0)\n"
    	+	"shadingrightcolor=RGB(0,0,0)\n"
    	+	"curvefrom=\n"
    	+	"curveto=DENSITY POROSITY (SAND)\n"
    	+	"imperialcurveconstant=0.45\n"
    	+	"metriccurveconstant=45.0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4_SHADING2]\n"
    	+	"shadingtype=FROM_CURVE_TO_CURVE\n"
    	+	"shadingshow=true\n"
    	+	"shadingorder=2\n"
    	+	"shadingfilltype=RIGHT\n"
    	+	"shadingleftcolor=RGB(0,0,0)\n"
    	+	"shadingrightcolor=RGB(255,153,204)\n"
    	+	"curvefrom=DENSITY POROSITY (SAND)\n"
    	+	"curveto=NEUTRON POROSITY (SAND)\n"
    	+	"imperialcurveconstant=0.0\n"
    	+	"metriccurveconstant=0.0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK4_SHADING3]\n"
    	+	"shadingtype=FROM_CONSTANT_TO_CURVE\n"
    	+	"shadingshow=true\n"
    	+	"shadingorder=3\n"
    	+	"shadingfilltype=LEFT\n"
    	+	"shadingleftcolor=RGB(255,255,51)\n"
    	+	"shadingrightcolor=RGB(0,0,0)\n"
    	+	"curvefrom=\n"
    	+	"curveto=DENSITY POROSITY (SAND)\n"
    	+	"imperialcurveconstant=0.15\n"
    	+	"metriccurveconstant=15.0\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK5]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=5\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Sonic - Compressional\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=1\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK5_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=SONIC\n"
    	+	"curvemnemonic=DT\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,0,255)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=SONIC UNITS\n"
    	+	"imperialleftlimit=140.0\n"
    	+	"imperialrightlimit=40.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=500.0\n"
    	+	"metricrightlimit=100.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[CurveGroup1]\n"
    	+	"name=DENSITY POROSITY (SAND)\n"
    	+	"defaultmnemonic=PORS\n"
    	+	"mnemonicaliases=2DPS,DEPO,DHIS,DHPD SAN,DHPH_SAN,DLDPS,DNDPS,DPHI,DPHI SAN,DPHI_SAN,DPHI_SAN2,DPHZ,DPHZSS,DPOR,DPRS,DPSS,EDDPS,NDPH,NPH8,PDS,PORS,PORZSS,PZSS,PZSS2\n"
    	+	"\n"
    	+	"[CurveGroup2]\n"
    	+	"name=FOCUSSED RESISTIVITY\n"
    	+	"defaultmnemonic=ASFL\n"
    	+	"mnemonicaliases=ASFL,CSFL,FR,IDPL,IDSF,LDLS,LL8,PSHG,RFOC,RSFE,RSFL,RSG,SFL,SFLA,SFLR,SFLU,SN\n"
    	+	"\n"
    	+	"[CurveGroup3]\n"
    	+	"name=GAMMA RAY\n"
    	+	"defaultmnemonic=GR\n"
    	+	"mnemonicaliases=ACGR01,CGGR,CGR,CPGR,CRSP,DLGR,DNGR,DZ,EDGR,EHGR,GAM1,GAM2,GAM3,GAMMA,GAMMA RAY,GAMMA_RAY,GR,GR A,GR C,GR R,GR001,GR2,GRA,GRD,GRDE,GRDI,GRGC,GRGM,GRH,GRHD,GRIGRIN,GRP,GRPD,GRPNN,GRS,GRW,GRZ,GR_A,GR_C,GR_R,GSGR,GSK,GSTH,GSUR,HGR,IAGR,IDGR,IRGR,MWGR,NCGR,SCGR,SGR,ZCGR\n"
    	+	"\n"
    	+	"[CurveGroup4]\n"
    	+	"name=INDUCTION - DEEP RESISTIVITY\n"
    	+	"defaultmnemonic=RILD\n"
    	+	"mnemonicaliases=AF60,AF90,AHF60,AHF90,AHO60,AHO90,AHT60,AHT90,AO60,AO90,AT60,AT90,DVR2,EDID,GRTH,ID,IDID,IDPH,IDVRILD,ILD,IPID,IRDP,IXID,M0R6,M0R9,M2R6,M2R9,RILD,RIPD,VRSD\n"
    	+	"\n"
    	+	"[CurveGroup5]\n"
    	+	"name=INDUCTION - MEDIUM RESISTIVITY\n"
    	+	"defaultmnemonic=RILM\n"
    	+	"mnemonicaliases=AF30,AHF30,AHT30,AILM,AO30,AT30,CIMP,EDIM,IDIM,ILM,IM,IMER,IMPH,IMPS,IMVR,IPIM,IR,IRMD,IXIM,MVR2,RILM,RIPM\n"
    	+	"\n"
    	+	"[CurveGroup6]\n"
    	+	"name=NEUTRON POROSITY (SAND)\n"
    	+	"defaultmnemonic=NPSS\n"
    	+	"mnemonicaliases=CNCS,CNCSS,CNCSSQH,CNSS,CPNPS,EDNPS,LPOR,NCEPS,NCNPS,NEUTRON_SS,NPHI,NPHI_SS,NPOR,NPOR_SAN,NPRS,NPSS,NSBC,PDS\n"
    	+	"\n"
    	+	"[CurveGroup7]\n"
    	+	"name=SONIC\n"
    	+	"defaultmnemonic=DT\n"
    	+	"mnemonicaliases=AC,AC1,ACAP,ACAPS,ACC,ACCO,ACL,ACT01,ACTC,AU,CTCD,DELTAT,DT,DT1,DT24,DT34,DT35,DT4,DT4P,DTC,DTC1,DTCA,DTCB,DTCC,DTCM,DTCO,DTL,DTLF,DTLN,DTMAC,DTN,DTRP,DTS,EDTC,ITT,ITT2,ITTC,ITTS,LSAC,S,SON,SONI,SPHI,SPOR,SPQL,SPSS,TTQA\n"
    	+	"\n"
    	+	"[CurveGroup8]\n"
    	+	"name=SPONTANEOUS POTENTIAL\n"
    	+	"defaultmnemonic=SP\n"
    	+	"mnemonicaliases=CPSP,DFSP,EDSP,ELSP,IASP,IDSP,IXSP,PCH1,RXSP,SCSP,SP,SPAR,SPC,SPCG,SPD,SPDF,SPHI,SPLL,SPOT,SPP,SPPH,SPS,SPSB\n"
    	+	"\n"
    	+	"[UnitsGroup1]\n"
    	+	"name=GAMMA RAY UNITS\n"
    	+	"defaultleftunit=GAPI\n"
    	+	"leftunitaliases=API,GAPI\n"
    	+	"defaultrightunit=API\n"
    	+	"rightunitaliases=API,GAPI\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup2]\n"
    	+	"name=POROSITY UNITS\n"
    	+	"defaultleftunit=DEC\n"
    	+	"leftunitaliases=DEC,DECIMAL,V/V,VOL/VOL\n"
    	+	"defaultrightunit=%\n"
    	+	"rightunitaliases=%,PCNT,PERC\n"
    	+	"factor=100.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup3]\n"
    	+	"name=RESISTIVITY UNITS\n"
    	+	"defaultleftunit=OHMM\n"
    	+	"leftunitaliases=OHM,OHMM\n"
    	+	"defaultrightunit=MV\n"
    	+	"rightunitaliases=MIV,MV\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup4]\n"
    	+	"name=SONIC UNITS\n"
    	+	"defaultleftunit=US/F\n"
    	+	"leftunitaliases=MS/F,MS/FT,MSF,US/F,US/FT\n"
    	+	"defaultrightunit=US/M\n"
    	+	"rightunitaliases=MS/M,MSM,US/M\n"
    	+	"factor=3.2808\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n";
    
    /**
     * Describes a three-track template: a linear track with four curves, a half-inch depth track
     * and a four-inch linear density track. The two CALIPER curves share one curve group and
     * differ only by mnemonic (CALN and CALD) and colour. The BIT SIZE curve reuses CALIPER UNITS,
     * so all four curves on track 1 draw over the same 6 to 16 imperial and 125 to 375 metric
     * range except gamma ray. DENSITY UNITS carries factor 1000, and the density limits follow it:
     * 2.0 to 3.0 becomes 2000.0 to 3000.0, and -0.25 to 0.25 becomes -250.0 to 250.0.
     */
    private static final String TEMPLATE_DENSITY =
    		"[TEMPLATE]\n"
    	+	"name=Density Log\n"
    	+	"depthmajorcolor=RGB(0,0,0)\n"
    	+	"depthmajorstyle=SOLID_THIN_LINE\n"
    	+	"depthmajorspacing=50.0\n"
    	+	"depthminorcolor=RGB(128,128,128)\n"
    	+	"depthminorstyle=SOLID_THIN_LINE\n"
    	+	"depthminorspacing=10.0\n"
    	+	"depthlabelsize=MEDIUM\n"
    	+	"depthlabelcolor=RGB(0,0,0)\n"
    	+	"depthlabelorientation=VERTICAL\n"
    	+	"trackcount=3\n"
    	+	"\n"
    	+	"[TRACK1]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=1\n"
    	+	"trackwidthinch=2.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=GAMM / 2 Caliper / BIT\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=4\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK1_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=GAMMA RAY\n"
    	+	"curvemnemonic=GR\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,64,64)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=GAMMA RAY UNITS\n"
    	+	"imperialleftlimit=0.0\n"
    	+	"imperialrightlimit=150.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.0\n"
    	+	"metricrightlimit=150.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=CALIPER\n"
    	+	"curvemnemonic=CALN\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(64,64,64)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=CALIPER UNITS\n"
    	+	"imperialleftlimit=6.0\n"
    	+	"imperialrightlimit=16.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=125.0\n"
    	+	"metricrightlimit=375.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_CURVE3]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=3\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=CALIPER\n"
    	+	"curvemnemonic=CALD\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,204,204)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=CALIPER UNITS\n"
    	+	"imperialleftlimit=6.0\n"
    	+	"imperialrightlimit=16.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=125.0\n"
    	+	"metricrightlimit=375.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_CURVE4]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=4\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=BIT SIZE\n"
    	+	"curvemnemonic=BIT\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,0,192)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=CALIPER UNITS\n"
    	+	"imperialleftlimit=6.0\n"
    	+	"imperialrightlimit=16.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=125.0\n"
    	+	"metricrightlimit=375.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK2]\n"
    	+	"tracktype=DEPTH\n"
    	+	"trackorder=2\n"
    	+	"trackwidthinch=0.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Depth\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=0\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=3\n"
    	+	"trackwidthinch=4.0\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Bulk Density / Density Corr\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=2\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK3_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=DENSITY - BULK\n"
    	+	"curvemnemonic=RHOB\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(85,85,255)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=DENSITY UNITS\n"
    	+	"imperialleftlimit=2.0\n"
    	+	"imperialrightlimit=3.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=2000.0\n"
    	+	"metricrightlimit=3000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=DENSITY CORRECTION\n"
    	+	"curvemnemonic=DRHO\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,204,0)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=DENSITY UNITS\n"
    	+	"imperialleftlimit=-0.25\n"
    	+	"imperialrightlimit=0.25\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=-250.0\n"
    	+	"metricrightlimit=250.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[CurveGroup1]\n"
    	+	"name=BIT SIZE\n"
    	+	"defaultmnemonic=BISI\n"
    	+	"mnemonicaliases=ADTH,BISI,BIT,BIT MM,BITMM,BS\n"
    	+	"\n"
    	+	"[CurveGroup2]\n"
    	+	"name=CALIPER\n"
    	+	"defaultmnemonic=ACAL\n"
    	+	"mnemonicaliases=ACAL,ACCL,ACCL01,C1,C13,C13Z,CA,CADE,CADF,CAL,CAL-A,CAL1,CAL3,CAL4,CALA,CALD,CALH,CALI,CALI2,CALIPER,CALM,CALN,CALP,CALS,CALT,CALXH,CALZ,CALZ3,CANN,CAPD,CLCN,CLDC,CLDM,CLM,CLTC,CLXC,DLCL,DMCL1,DNCL,EDCL,EDH2_PPC1,EHD1_PPC1,HCAL,HD1_PPC1,HD2_PPC1,IDCL,LCAL,MCAL,SCCL,WDCL,X-CALIPER\n"
    	+	"\n"
    	+	"[CurveGroup3]\n"
    	+	"name=DENSITY - BULK\n"
    	+	"defaultmnemonic=RHOB\n"
    	+	"mnemonicaliases=2RHB,CODE,CPDN,CPDN01,D,DEN,DENSITY,DLDN,DNDN,EDDN,HRHO,NRHB,NRHO,RHO1,RHO8,RHOB,RHOI,RHOL,RHOM,RHOS,RHOZ,ZDEN,ZDEN2,ZDENQH\n"
    	+	"\n"
    	+	"[CurveGroup4]\n"
    	+	"name=DENSITY CORRECTION\n"
    	+	"defaultmnemonic=DC\n"
    	+	"mnemonicaliases=2DRH,ACN,CORR,DC,DCOR,DECR,DLDC,DRH,DRHA,DRHO,EDDC,HDRA,HDRH,RHC1,RHOC,ZCOR,ZCOR2,ZCORQH\n"
    	+	"\n"
    	+	"[CurveGroup5]\n"
    	+	"name=GAMMA RAY\n"
    	+	"defaultmnemonic=GR\n"
    	+	"mnemonicaliases=ACGR01,CGGR,CGR,CPGR,CRSP,DLGR,DNGR,DZ,EDGR,EHGR,GAM1,GAM2,GAM3,GAMMA,GAMMA RAY,GAMMA_RAY,GR,GR A,GR C,GR R,GR001,GR2,GRA,GRD,GRDE,GRDI,GRGC,GRGM,GRH,GRHD,GRIGRIN,GRP,GRPD,GRPNN,GRS,GRW,GRZ,GR_A,GR_C,GR_R,GSGR,GSK,GSTH,GSUR,HGR,IAGR,IDGR,IRGR,MWGR,NCGR,SCGR,SGR,ZCGR\n"
    	+	"\n"
    	+	"[UnitsGroup1]\n"
    	+	"name=CALIPER UNITS\n"
    	+	"defaultleftunit=IN\n"
    	+	"leftunitaliases=IN,INCH,INCHES\n"
    	+	"defaultrightunit=MM\n"
    	+	"rightunitaliases=MM\n"
    	+	"factor=25.4\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup2]\n"
    	+	"name=DENSITY UNITS\n"
    	+	"defaultleftunit=GM/CC\n"
    	+	"leftunitaliases=GM/CC\n"
    	+	"defaultrightunit=KG/M3\n"
    	+	"rightunitaliases=K/M3,KG/M3,KGM3\n"
    	+	"factor=1000.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup3]\n"
    	+	"name=GAMMA RAY UNITS\n"
    	+	"defaultleftunit=GAPI\n"
    	+	"leftunitaliases=API,GAPI\n"
    	+	"defaultrightunit=API\n"
    	+	"rightunitaliases=API,GAPI\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n";
    
    /**
     * Describes a three-track template with a gamma/SP track, a depth track and a four-inch
     * logarithmic track holding three resistivity curves. The resistivity limits are the same in
     * both unit systems, in line with the RESISTIVITY UNITS factor of 1.0. The span from 0.2 to
     * 2000.0 covers four factors of ten (0.2, 2, 20, 200, 2000), the same count as the track's
     * logarithmiccycles=4. Only the curve and units groups that the curves name are listed: five
     * curve groups and two units groups. Each curvegroupname and unitsgroupname in a curve section
     * matches the name= of one group section.
     */
    private static final String TEMPLATE_DUAL_INDUCTION =
    		"[TEMPLATE]\n"
    	+	"name=Dual Induction Log\n"
    	+	"depthmajorcolor=RGB(0,0,0)\n"
    	+	"depthmajorstyle=SOLID_THIN_LINE\n"
    	+	"depthmajorspacing=50.0\n"
    	+	"depthminorcolor=RGB(128,128,128)\n"
    	+	"depthminorstyle=SOLID_THIN_LINE\n"
    	+	"depthminorspacing=10.0\n"
    	+	"depthlabelsize=MEDIUM\n"
    	+	"depthlabelcolor=RGB(0,0,0)\n"
    	+	"depthlabelorientation=VERTICAL\n"
    	+	"trackcount=3\n"
    	+	"\n"
    	+	"[TRACK1]\n"
    	+	"tracktype=LINEAR\n"
    	+	"trackorder=1\n"
    	+	"trackwidthinch=1.25\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=GAMMA / SP\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=2\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK1_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=GAMMA RAY\n"
    	+	"curvemnemonic=GR\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,64,64)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=GAMMA RAY UNITS\n"
    	+	"imperialleftlimit=0.0\n"
    	+	"imperialrightlimit=150.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.0\n"
    	+	"metricrightlimit=150.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK1_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=SPONTANEOUS POTENTIAL\n"
    	+	"curvemnemonic=SP\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,128,0)\n"
    	+	"linestyle=DOTTED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=-150.0\n"
    	+	"imperialrightlimit=0.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=-150.0\n"
    	+	"metricrightlimit=0.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK2]\n"
    	+	"tracktype=DEPTH\n"
    	+	"trackorder=2\n"
    	+	"trackwidthinch=0.5\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Depth\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=0\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3]\n"
    	+	"tracktype=LOGARITHMIC\n"
    	+	"trackorder=3\n"
    	+	"trackwidthinch=4.0\n"
    	+	"logarithmiccycles=4\n"
    	+	"name=Induction   SH/MED/DEEP\n"
    	+	"displaygroupname=false\n"
    	+	"backgroundcolor=RGB(255,255,255)\n"
    	+	"borderstyle=SOLID_THIN_LINE\n"
    	+	"bordercolor=RGB(0,0,0)\n"
    	+	"verticalmajorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalmajorcolor=RGB(0,0,0)\n"
    	+	"verticalmajornumber=2\n"
    	+	"verticalminorstyle=SOLID_HAIR_LINE\n"
    	+	"verticalminorcolor=RGB(192,192,192)\n"
    	+	"verticalminornumber=20\n"
    	+	"curvecount=3\n"
    	+	"curveshadingcount=0\n"
    	+	"\n"
    	+	"[TRACK3_CURVE1]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=1\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=FOCUSSED RESISTIVITY\n"
    	+	"curvemnemonic=SFL\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(0,102,0)\n"
    	+	"linestyle=DOTTED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE2]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=2\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=INDUCTION - MEDIUM RESISTIVITY\n"
    	+	"curvemnemonic=ILM\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(64,64,255)\n"
    	+	"linestyle=DASHED_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"[TRACK3_CURVE3]\n"
    	+	"curveshow=true\n"
    	+	"curveorder=3\n"
    	+	"displaygroupname=false\n"
    	+	"curvegroupname=INDUCTION - DEEP RESISTIVITY\n"
    	+	"curvemnemonic=ILD\n"
    	+	"curvedisplay=LINE\n"
    	+	"curvecolor=RGB(255,64,64)\n"
    	+	"linestyle=SOLID_HAIR_LINE\n"
    	+	"pointstyle=NONE\n"
    	+	"autoscale=false\n"
    	+	"unitsgroupname=RESISTIVITY UNITS\n"
    	+	"imperialleftlimit=0.2\n"
    	+	"imperialrightlimit=2000.0\n"
    	+	"imperialdisplay=DEFAULT\n"
    	+	"imperialunits=\n"
    	+	"metricleftlimit=0.2\n"
    	+	"metricrightlimit=2000.0\n"
    	+	"metricdisplay=DEFAULT\n"
    	+	"metricunits=\n"
    	+	"\n"
    	+	"\n"
    	+	"\n"
    	+	"[CurveGroup1]\n"
    	+	"name=FOCUSSED RESISTIVITY\n"
    	+	"defaultmnemonic=ASFL\n"
    	+	"mnemonicaliases=ASFL,CSFL,FR,IDPL,IDSF,LDLS,LL8,PSHG,RFOC,RSFE,RSFL,RSG,SFL,SFLA,SFLR,SFLU,SN\n"
    	+	"\n"
    	+	"[CurveGroup2]\n"
    	+	"name=GAMMA RAY\n"
    	+	"defaultmnemonic=GR\n"
    	+	"mnemonicaliases=ACGR01,CGGR,CGR,CPGR,CRSP,DLGR,DNGR,DZ,EDGR,EHGR,GAM1,GAM2,GAM3,GAMMA,GAMMA RAY,GAMMA_RAY,GR,GR A,GR C,GR R,GR001,GR2,GRA,GRD,GRDE,GRDI,GRGC,GRGM,GRH,GRHD,GRIGRIN,GRP,GRPD,GRPNN,GRS,GRW,GRZ,GR_A,GR_C,GR_R,GSGR,GSK,GSTH,GSUR,HGR,IAGR,IDGR,IRGR,MWGR,NCGR,SCGR,SGR,ZCGR\n"
    	+	"\n"
    	+	"[CurveGroup3]\n"
    	+	"name=INDUCTION - DEEP RESISTIVITY\n"
    	+	"defaultmnemonic=RILD\n"
    	+	"mnemonicaliases=AF60,AF90,AHF60,AHF90,AHO60,AHO90,AHT60,AHT90,AO60,AO90,AT60,AT90,DVR2,EDID,GRTH,ID,IDID,IDPH,IDVRILD,ILD,IPID,IRDP,IXID,M0R6,M0R9,M2R6,M2R9,RILD,RIPD,VRSD\n"
    	+	"\n"
    	+	"[CurveGroup4]\n"
    	+	"name=INDUCTION - MEDIUM RESISTIVITY\n"
    	+	"defaultmnemonic=RILM\n"
    	+	"mnemonicaliases=AF30,AHF30,AHT30,AILM,AO30,AT30,CIMP,EDIM,IDIM,ILM,IM,IMER,IMPH,IMPS,IMVR,IPIM,IR,IRMD,IXIM,MVR2,RILM,RIPM\n"
    	+	"\n"
    	+	"[CurveGroup5]\n"
    	+	"name=SPONTANEOUS POTENTIAL\n"
    	+	"defaultmnemonic=SP\n"
    	+	"mnemonicaliases=CPSP,DFSP,EDSP,ELSP,IASP,IDSP,IXSP,PCH1,RXSP,SCSP,SP,SPAR,SPC,SPCG,SPD,SPDF,SPHI,SPLL,SPOT,SPP,SPPH,SPS,SPSB\n"
    	+	"\n"
    	+	"[UnitsGroup1]\n"
    	+	"name=GAMMA RAY UNITS\n"
    	+	"defaultleftunit=GAPI\n"
    	+	"leftunitaliases=API,GAPI\n"
    	+	"defaultrightunit=API\n"
    	+	"rightunitaliases=API,GAPI\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n"
    	+	"[UnitsGroup2]\n"
    	+	"name=RESISTIVITY UNITS\n"
    	+	"defaultleftunit=OHMM\n"
    	+	"leftunitaliases=OHM,OHMM\n"
    	+	"defaultrightunit=MV\n"
    	+	"rightunitaliases=MIV,MV\n"
    	+	"factor=1.0\n"
    	+	"conversionaction=0\n"
    	+	"defaultunits=\n"
    	+	"defaultvalue=\n"
    	+	"\n";
    
    /**
     * Holds the smallest template, with trackcount=1 and a single half-inch DEPTH track with
     * curvecount=0 and curveshadingcount=0. No [CurveGroup] or [UnitsGroup] sections follow
     * because no curve refers to a group. buildStartTemplate imports this text, so it gives a
     * layout that shows depth labels and gridlines and nothing else.
     */
    private static final String START_TEMPLATE =
    		"[TEMPLATE]\n"
	    +	"name=Depth Track Only\n"
	    +	"depthmajorcolor=RGB(0,0,0)\n"
	    +	"depthmajorstyle=SOLID_HAIR_LINE\n"
	    +	"depthmajorspacing=50.0\n"
	    +	"depthminorcolor=RGB(128,128,128)\n"
	    +	"depthminorstyle=SOLID_HAIR_LINE\n"
	    +	"depthminorspacing=10.0\n"
	    +	"depthlabelsize=MEDIUM\n"
	    +	"depthlabelcolor=RGB(0,0,0)\n"
	    +	"depthlabelorientation=VERTICAL\n"
	    +	"trackcount=1\n"
	    +	"\n"
	    +	"[TRACK1]\n"
	    +	"tracktype=DEPTH\n"
	    +	"trackorder=1\n"
	    +	"trackwidthinch=0.5\n"
	    +	"logarithmiccycles=4\n"
	    +	"name=Depth\n"
	    +	"displaygroupname=false\n"
	    +	"backgroundcolor=RGB(255,255,255)\n"
	    +	"borderstyle=SOLID_THIN_LINE\n"
	    +	"bordercolor=RGB(0,0,0)\n"
	    +	"verticalmajorstyle=SOLID_HAIR_LINE\n"
	    +	"verticalmajorcolor=RGB(0,0,0)\n"
	    +	"verticalmajornumber=2\n"
	    +	"verticalminorstyle=SOLID_HAIR_LINE\n"
	    +	"verticalminorcolor=RGB(192,192,192)\n"
	    +	"verticalminornumber=20\n"
	    +	"curvecount=0\n"
		+	"curveshadingcount=0\n"
	    +	"\n"
	    +	"\n";	
    
    /**
     * Serves as the template name for buildCompositeDevTemplate. It differs from the
     * name=Composite line of the text template, so both can exist side by side under distinct
     * names.
     */
    private static final String TEMPLATE_COMPOSITE_DEV = "Composite Log";
    /**
     * Serves as the name for buildDensityDevTemplate. It is the same string as the name= line in
     * TEMPLATE_DENSITY, so the coded and imported density templates carry one name.
     */
    private static final String TEMPLATE_DENSITY_DEV = "Density Log";
    /**
     * Serves as the name for buildDualInductionDevTemplate. It matches the name= line in
     * TEMPLATE_DUAL_INDUCTION in the same way.
     */
    private static final String TEMPLATE_INDUCTION_DEV = "Dual Induction Log";

    /**
     * The Dev builders pass this and the other group names below straight to the DaoLogViewCurve
     * constructor. The string is the same as the GAMMA RAY curve group name used in the text
     * templates.
     */
    private static final String CURVEGROUP_GR = "GAMMA RAY";
    /**
     * Pairs the gamma ray curves with the units group named GAMMA RAY UNITS. In the text templates
     * that group has API and GAPI on both sides and factor 1.0.
     */
    private static final String CURVEGROUP_GR_UNITS_GROUP = "GAMMA RAY UNITS";
    
    /**
     * Names the spontaneous potential curve group. It is used for the second curve of the
     * composite Dev track 1.
     */
    private static final String CURVEGROUP_SP = "SPONTANEOUS POTENTIAL";
    /**
     * Puts the SP curve in the resistivity units group, the same pairing the text templates make
     * with unitsgroupname=RESISTIVITY UNITS on their SP curves.
     */
    private static final String CURVEGROUP_SP_UNITS_GROUP = "RESISTIVITY UNITS";
    
    /**
     * Names the caliper group. The density Dev builder uses it for one curve, and the dual
     * induction Dev builder uses it for both of its curves.
     */
    private static final String CURVEGROUP_CALIPER = "CALIPER";
    /**
     * In TEMPLATE_DENSITY this units group pairs IN, INCH and INCHES with MM using factor 25.4.
     */
    private static final String CURVEGROUP_CALIPER_UNITS_GROUP = "CALIPER UNITS";
    
    /**
     * Names the sonic group, used for the first curve of the composite Dev sonic track.
     */
    private static final String CURVEGROUP_SONIC = "SONIC";
    /**
     * The density Dev builder also uses this units group for its two Delta-T curves, whose curve
     * groups are given as literal strings there.
     */
    private static final String CURVEGROUP_SONIC_UNITS_GROUP = "SONIC UNITS";
    
    /**
     * Names the group shared by curves 2 and 3 of the composite Dev sonic track.
     */
    private static final String CURVEGROUP_SONIC_TRANSIT = "SONIC TRANSIT TIME";
    /**
     * Is passed as the units group of the SONIC TRANSIT TIME curves. No units group with this name
     * is defined in any text template in this file.
     */
    private static final String CURVEGROUP_SONIC_TRANSIT_UNITS_GROUP = "UNITS TO IGNORE";
    
    /**
     * Passes to the neutron porosity curve, the first curve added to the composite Dev Neut/Dens
     * track. Its list index 0 is what the curve-to-curve shading uses as its "to" curve.
     */
    private static final String CURVEGROUP_POROSITY_NEUTRON = "NEUTRON POROSITY (SAND)";
    /**
     * Passes to the density porosity curve, the second curve on that track. Its list index 1 is
     * used as the "from" curve of all three shadings.
     */
    private static final String CURVEGROUP_POROSITY_DENSITY = "DENSITY POROSITY (SAND)";
    /**
     * Both porosity curves share this units group. In the text templates it converts DEC to % with
     * factor 100.0, which is why 0.60 imperial sits beside 60 metric.
     */
    private static final String CURVEGROUP_POROSITY_UNITS_GROUP = "POROSITY UNITS";
    
    /**
     * The composite Dev resistivity track uses this and the next two names in the order focussed,
     * medium, deep, so their curve orders are 1, 2 and 3.
     */
    private static final String CURVEGROUP_FOCUSSED_RESISTIVITY = "FOCUSSED RESISTIVITY";
    private static final String CURVEGROUP_MEDIUM_RESISTIVITY = "INDUCTION - MEDIUM RESISTIVITY";
    private static final String CURVEGROUP_DEEP_RESISTIVITY = "INDUCTION - DEEP RESISTIVITY";
    /**
     * Is used only by the density Dev builder, for curve 2 of its resistivity track. Lookups have
     * to use the string exactly as written here.
     */
    private static final String CURVEGROUP_APPARENT_WATER_RESISTIVITY = "RAW (APPARENT WATER RESITIVITY)";
    /**
     * Is used only for curve 3 of the density Dev resistivity track, which is the one autoscaled
     * curve on that track.
     */
    private static final String CURVEGROUP_MUD_FILTRATE_RESISTIVITY = "RESITIVITY MUD FILTRATE";
    /**
     * Has the same value as CURVEGROUP_SP_UNITS_GROUP. Each resistivity curve the Dev builders
     * create goes through this constant, while SP goes through its own.
     */
    private static final String CURVEGROUP_RESISTIVITY_UNITS_GROUP = "RESISTIVITY UNITS";

    /**
     * Returns the composite template by re-reading TEMPLATE_COMPOSITE on every call. The only
     * inputs are the constant text and the importer, so changing the layout means editing that
     * string.
     */
    public static DaoLogViewTemplate buildCompositeTemplate() {
    	// Utilities.slice with "\n" yields the text as a list of lines, blank separator lines
    	// included. The importer receives that list in the same order in which the sections are
    	// written.
    	List<String> lines = Utilities.slice(TEMPLATE_COMPOSITE, "\n");
    	// The importer builds the template from the lines. The same false flag is passed by all
    	// five text-based builders.
    	return AccessLogViewData.importTemplate(lines, false);    	
    }
    
    /**
     * Works like buildCompositeTemplate but reads TEMPLATE_COMPOSITE_FILLS, so the result also
     * includes the shading sections for tracks 1, 3 and 4.
     */
    public static DaoLogViewTemplate buildCompositeFillsTemplate() {
    	// The shading sections end up in this line list along with the curves. Each shading names
    	// its curve by group name, so the importer sees the curve sections before the shading
    	// sections of the same track.
    	List<String> lines = Utilities.slice(TEMPLATE_COMPOSITE_FILLS, "\n");
    	// Passes the lines with the same flag as the other text builders, so the two composite
    	// variants differ only in their text.
    	return AccessLogViewData.importTemplate(lines, false);    	
    }
    
    /**
     * Reads TEMPLATE_DENSITY, whose group sections cover only caliper, bit size, bulk density,
     * density correction and gamma ray.
     */
    public static DaoLogViewTemplate buildDensityTemplate() {
    	// Splits the density text into lines in the same way as the other text builders.
    	List<String> lines = Utilities.slice(TEMPLATE_DENSITY, "\n");
    	// Whatever importTemplate returns for these lines is handed back to the caller unchanged.
    	return AccessLogViewData.importTemplate(lines, false);    	
    }

    /**
     * Reads TEMPLATE_DUAL_INDUCTION through the same slice-and-import path.
     */
    public static DaoLogViewTemplate buildDualInductionTemplate() {
    	List<String> lines = Utilities.slice(TEMPLATE_DUAL_INDUCTION, "\n");
    	// Returns the imported dual induction template. No tracks are added or changed after
    	// import.
    	return AccessLogViewData.importTemplate(lines, false);    	
    }
    
    /**
     * Reads START_TEMPLATE, the one-track depth-only text. It gives a starting layout with no
     * curves.
     */
    public static DaoLogViewTemplate buildStartTemplate() {
    	List<String> lines = Utilities.slice(START_TEMPLATE, "\n");
    	// Receives only the [TEMPLATE] and [TRACK1] sections from the importer, because the start
    	// text has no group sections.
    	return AccessLogViewData.importTemplate(lines, false);    	
    }
    
    //==========
    // FORMATTED DEVELOPMENT TEMPLATES
    
   	public static DaoLogViewTemplate buildCompositeDevTemplate() {
		// Builds the composite template in code rather than from text. The depth grid settings
		// come from LogViewConstant and the enums instead of the numbers in TEMPLATE_COMPOSITE.
		DaoLogViewTemplate template = new DaoLogViewTemplate(TEMPLATE_COMPOSITE_DEV, false);
		template.setDepthMajorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
		// Takes the major and minor depth spacing from LogViewConstant defaults. Changing those
		// constants changes every template that uses them, not just this one.
		template.setDepthMajorSpacing(LogViewConstant.DEFAULT_DEPTH_SPACING_MAJOR);
		template.setDepthMinorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
		template.setDepthMinorSpacing(LogViewConstant.DEFAULT_DEPTH_SPACING_MINOR);
		template.setDepthLabelSize(LogViewGridLabelSize.MEDIUM);
		// Sets only these depth grid properties here. Colours and other template fields stay at
		// whatever the DaoLogViewTemplate constructor gives them.
		template.setDepthLabelOrientation(LogViewGridLabelOrientation.VERTICAL);
		
		// The track list is built after the template object exists because the helper reads
		// template.getId() to tag each track and to look up stored tracks.
		template.setTrackList(buildCompositeLogTrackList(template));
		return template;
	}
	
	/**
	 * Returns either the tracks already stored for the template's id or, when there are none, five
	 * default tracks: Gamma, Depth, Resistivity, Neut/Dens and Sonic. They are in track order 1 to
	 * 5, and each carries its curves and shadings.
	 */
	private static List<DaoLogViewTrack> buildCompositeLogTrackList(DaoLogViewTemplate template) {
		List<DaoLogViewTrack> result = new ArrayList<DaoLogViewTrack>();
		// A null template yields an empty list. The public caller always passes a template it has
		// just constructed, so from this file the null branch is not taken.
		if (template != null) {
			long templateId = template.getId();
			// Asks AccessLogView for tracks already kept under this id. Whatever comes back is
			// copied into the result before any defaults are considered.
			result.addAll(AccessLogView.trackListByTemplateId(templateId));
			// Default tracks are created only when the lookup found nothing. When stored tracks
			// exist they are returned as they are and none of the code below runs, so defaults
			// never mix with or replace stored tracks.
			if (result.size() == 0) {
				DaoLogViewTrack track;
				DaoLogViewCurve curve;
			
				// Each track gets the template id, its type, its order and a display name. The
				// order numbers 1 to 5 match the sequence in which tracks are added to result.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 1, "Gamma");
				track.setBorderStyle(LogViewConstant.DEFAULT_TRACK_BORDER_STYLE);
				track.setVerticalMajorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setVerticalMinorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				// Sets the width from the LogViewTrackWidth enum rather than a raw number, so
				// track widths stay within that enum's choices.
				track.setTrackWidthInches(LogViewTrackWidth.ONE_INCH.getWidthInInches());
				
				// A curve is built with the owning track's id, its curve group, units group, order
				// within the track, and whether the track is logarithmic. The last argument is
				// read from the track so the curve matches the track type set in the line above.
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_GR, CURVEGROUP_GR_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.VERY_DARK_GREEN.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.SOLID_HAIR_LINE);
				// Autoscale is turned off, so the fixed limits set next take effect. They are 0 to
				// 150 in both imperial and metric because the gamma ray units factor is 1.0.
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(BigDecimal.ZERO);
				curve.setImperialRightLimit(new BigDecimal("150"));
				curve.setMetricLeftLimit(BigDecimal.ZERO);
				curve.setMetricRightLimit(new BigDecimal("150"));
				// The curve is attached to the track before the variable is reused for the next
				// curve. Each curve object is therefore held only by the track it was added to.
				track.addCurve(curve);
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_SP, CURVEGROUP_SP_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_BLUE.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(false);
				// SP runs from -500 on the left to 0 on the right in both unit systems.
				curve.setImperialLeftLimit(new BigDecimal("-500"));
				curve.setImperialRightLimit(BigDecimal.ZERO);
				curve.setMetricLeftLimit(new BigDecimal("-500"));
				curve.setMetricRightLimit(BigDecimal.ZERO);
				track.addCurve(curve);
				
				// The track is added to result only after its curves are attached, so the list
				// holds finished tracks in order.
				result.add(track);
				
				
				// The depth track gets no curves, only a border style and a half-inch width.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.DEPTH, 2, "Depth");
				track.setBorderStyle(LogViewConstant.DEFAULT_TRACK_BORDER_STYLE);
				track.setTrackWidthInches(LogViewTrackWidth.HALF_INCH.getWidthInInches());
	
				result.add(track);

				
				// The resistivity track is LOGARITHMIC with four cycles. Because
				// isLogarithmicTrack() is read from this track, all three curves below are built
				// for a log scale.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LOGARITHMIC, 3, "Resistivity");
				track.setBorderStyle(LogViewConstant.DEFAULT_TRACK_BORDER_STYLE);
				track.setVerticalMajorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setVerticalMinorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
				track.setLogarithmicCycles(4);
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_FOCUSSED_RESISTIVITY, CURVEGROUP_RESISTIVITY_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.VERY_DARK_GREEN.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DOTTED_HAIR_LINE);
				curve.setAutoScale(false);
				// All three resistivity curves take their limits from
				// LogViewLogarithmicScale.THOUSAND, using the same lower and upper bound for
				// imperial and metric. Editing that enum constant moves all six limits of each
				// curve together.
				curve.setImperialLeftLimit(LogViewLogarithmicScale.THOUSAND.getLowerLimit());
				curve.setImperialRightLimit(LogViewLogarithmicScale.THOUSAND.getUpperLimit());
				curve.setMetricLeftLimit(LogViewLogarithmicScale.THOUSAND.getLowerLimit());
				curve.setMetricRightLimit(LogViewLogarithmicScale.THOUSAND.getUpperLimit());
				track.addCurve(curve);

				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_MEDIUM_RESISTIVITY, CURVEGROUP_RESISTIVITY_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_BLUE.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(LogViewLogarithmicScale.THOUSAND.getLowerLimit());
				curve.setImperialRightLimit(LogViewLogarithmicScale.THOUSAND.getUpperLimit());
				curve.setMetricLeftLimit(LogViewLogarithmicScale.THOUSAND.getLowerLimit());
				curve.setMetricRightLimit(LogViewLogarithmicScale.THOUSAND.getUpperLimit());
				track.addCurve(curve);
	
				// The deep resistivity curve is third in order and drawn solid in medium red,
				// which keeps it distinct from the dotted focussed curve and the dashed medium
				// curve.
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_DEEP_RESISTIVITY, CURVEGROUP_RESISTIVITY_UNITS_GROUP, 3, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_RED.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.SOLID_HAIR_LINE);
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(LogViewLogarithmicScale.THOUSAND.getLowerLimit());
				curve.setImperialRightLimit(LogViewLogarithmicScale.THOUSAND.getUpperLimit());
				curve.setMetricLeftLimit(LogViewLogarithmicScale.THOUSAND.getLowerLimit());
				curve.setMetricRightLimit(LogViewLogarithmicScale.THOUSAND.getUpperLimit());
				track.addCurve(curve);
	
				result.add(track);
				
				
				// The neutron/density track is linear, and its shadings below refer to its curves
				// by position in the track's curve list.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 4, "Neut/Dens");
				track.setBorderStyle(LogViewConstant.DEFAULT_TRACK_BORDER_STYLE);
				track.setVerticalMajorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setVerticalMinorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
				track.setLogarithmicCycles(4);
				
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_POROSITY_NEUTRON, CURVEGROUP_POROSITY_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_RED.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.SOLID_HAIR_LINE);
				curve.setAutoScale(false);
				// Both porosity curves run from 0.60 down to 0 imperial and from 60 down to 0
				// metric. The metric value is the imperial one times the porosity factor 100 (0.60
				// × 100 = 60), so the axis descends left to right in both systems.
				curve.setImperialLeftLimit(new BigDecimal("0.60"));
				curve.setImperialRightLimit(BigDecimal.ZERO);
				curve.setMetricLeftLimit(new BigDecimal("60"));
				curve.setMetricRightLimit(BigDecimal.ZERO);
				track.addCurve(curve);

				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_POROSITY_DENSITY, CURVEGROUP_POROSITY_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_BLUE.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(new BigDecimal("0.60"));
				curve.setImperialRightLimit(BigDecimal.ZERO);
				curve.setMetricLeftLimit(new BigDecimal("60"));
				curve.setMetricRightLimit(BigDecimal.ZERO);
				track.addCurve(curve);
				
				// Three shadings are added with orders 1, 2 and 3. All of them start from the
				// curve at index 1, which is the density curve because it was the second one
				// added.
				DaoLogViewCurveShading shading;
				// The first shading fills between two curves. It goes from the density curve at
				// index 1 to the neutron curve at index 0, and both colours are the same light
				// magenta.
				shading = new DaoLogViewCurveShading(track.getId(), LogViewCurveShadingType.FROM_CURVE_TO_CURVE, 1);
				shading.setShadingFillType(LogViewCurveShadingFillType.RIGHT);
				shading.setShadingLeftColor(LogViewChartColor.VERY_LIGHT_MAGENTA.getRGB());
				shading.setShadingRightColor(LogViewChartColor.VERY_LIGHT_MAGENTA.getRGB());
				// The ids are read from the track's curve list, so this code has to stay after
				// both addCurve calls. Moving it earlier, or changing the add order, would point
				// the shading at the wrong curve or index past the end of the list.
				shading.setCurveFromId(track.getCurveList().get(1).getId());
				shading.setCurveToId(track.getCurveList().get(0).getId());
				track.addCurveShading(shading);

				// The second shading fills from the density curve to a fixed value. The constant
				// is 0.45 imperial and 45.0 metric, the same ×100 porosity relation as the curve
				// limits.
				shading = new DaoLogViewCurveShading(track.getId(), LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT, 2);
				shading.setShadingFillType(LogViewCurveShadingFillType.RIGHT);
				shading.setShadingLeftColor(LogViewChartColor.VERY_LIGHT_RED.getRGB());
				// The right colour comes from java.awt.Color.BLACK instead of LogViewChartColor,
				// and getRGB supplies the packed ARGB int that the setter takes.
				shading.setShadingRightColor(Color.BLACK.getRGB());
				shading.setCurveFromId(track.getCurveList().get(1).getId());
				shading.setImperialCurveConstant(new BigDecimal("0.45"));
				shading.setMetricCurveConstant(new BigDecimal("45.0"));
				track.addCurveShading(shading);

				// The third shading uses the constant 0.15 imperial and 15.0 metric (0.15 × 100 =
				// 15) with light blue and light yellow. It is drawn after the first two, by its
				// order of 3.
				shading = new DaoLogViewCurveShading(track.getId(), LogViewCurveShadingType.FROM_CURVE_TO_CONSTANT, 3);
				shading.setShadingFillType(LogViewCurveShadingFillType.RIGHT);
				shading.setShadingLeftColor(LogViewChartColor.VERY_LIGHT_BLUE.getRGB());
				shading.setShadingRightColor(LogViewChartColor.LIGHT_YELLOW.getRGB());
				shading.setCurveFromId(track.getCurveList().get(1).getId());
				shading.setImperialCurveConstant(new BigDecimal("0.15"));
				shading.setMetricCurveConstant(new BigDecimal("15.0"));
				track.addCurveShading(shading);
								
				result.add(track);
				
				
				// The sonic track holds three curves: one SONIC curve and two SONIC TRANSIT TIME
				// curves.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 5, "Sonic");
				track.setBorderStyle(LogViewConstant.DEFAULT_TRACK_BORDER_STYLE);
				track.setVerticalMajorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setVerticalMinorStyle(LogViewGridlineStyle.SOLID_HAIR_LINE);
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());

				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_SONIC, CURVEGROUP_SONIC_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_BLUE.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(false);
				// Its limits run from 160 to 40 imperial and from 500 to 100 metric, so the axis
				// decreases from left to right. These imperial numbers differ from the 140 to 40
				// in the text templates.
				curve.setImperialLeftLimit(new BigDecimal("160"));
				curve.setImperialRightLimit(new BigDecimal("40"));
				curve.setMetricLeftLimit(new BigDecimal("500"));
				curve.setMetricRightLimit(new BigDecimal("100"));
				track.addCurve(curve);
				
				// Curves 2 and 3 share the same curve group and units group. They differ only in
				// order, colour and line style, so they are told apart by those fields alone.
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_SONIC_TRANSIT, CURVEGROUP_SONIC_TRANSIT_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.DARK_GREEN.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DOTTED_HAIR_LINE);
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(new BigDecimal("160"));
				curve.setImperialRightLimit(new BigDecimal("40"));
				curve.setMetricLeftLimit(new BigDecimal("500"));
				curve.setMetricRightLimit(new BigDecimal("100"));
				track.addCurve(curve);
				
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_SONIC_TRANSIT, CURVEGROUP_SONIC_TRANSIT_UNITS_GROUP, 3, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_MAGENTA.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(new BigDecimal("160"));
				curve.setImperialRightLimit(new BigDecimal("40"));
				curve.setMetricLeftLimit(new BigDecimal("500"));
				curve.setMetricRightLimit(new BigDecimal("100"));
				track.addCurve(curve);
				
				result.add(track);
				}
			}
		// Returns either the stored tracks or the five defaults, never a mix. For a null template
		// the list is empty.
		return result;
	}
   	
    /**
     * Builds the density template in code. Unlike the composite Dev builder it sets no depth grid
     * properties, so those stay at the DaoLogViewTemplate constructor's values.
     */
    public static DaoLogViewTemplate buildDensityDevTemplate() {
		DaoLogViewTemplate template = new DaoLogViewTemplate(TEMPLATE_DENSITY_DEV, false);

		// The track list again depends on the template's id, so it is attached only after the
		// constructor has run.
		template.setTrackList(buildDensityLogTrackList(template));
		return template;
	}
	
	/**
	 * Returns stored tracks for the template's id or, if there are none, four defaults: Caliper,
	 * Depth, Delta-T and Resistivity, in track order 1 to 4. Compared with the composite builder,
	 * most curves here leave more properties at their constructor defaults.
	 */
	private static List<DaoLogViewTrack> buildDensityLogTrackList(DaoLogViewTemplate template) {
		List<DaoLogViewTrack> result = new ArrayList<DaoLogViewTrack>();
		if (template != null) {
			long templateId = template.getId();
			result.addAll(AccessLogView.trackListByTemplateId(templateId));
			// As in the other helpers, an empty lookup is the only case in which defaults are
			// created.
			if (result.size() == 0) {
				DaoLogViewTrack track;
				DaoLogViewCurve curve;
			
				// The caliper track sets no width or border, so both remain whatever
				// DaoLogViewTrack gives a new track. Only the group-name display is switched off.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 1, "Caliper");
				track.setDisplayGroupName(false);
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_CALIPER, CURVEGROUP_CALIPER_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(Color.DARK_GRAY.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				// The first two curves are autoscaled and get no explicit limits, so their range
				// is not fixed by this code.
				curve.setAutoScale(true);
				track.addCurve(curve);
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_GR, CURVEGROUP_GR_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.VERY_DARK_GREEN.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(true);
				track.addCurve(curve);
	
				// This curve uses literal group and units strings instead of constants. It is the
				// only curve in the file given a point style, LARGE_POINTS, along with its dotted
				// line.
				curve = new DaoLogViewCurve(track.getId(), "SP BASELINED", "RESISTIVITY UNITS", 3, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewChartColor.MEDIUM_RED.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DOTTED_HAIR_LINE);
				curve.setPointStyle(LogViewCurvePointStyle.LARGE_POINTS);
				curve.setAutoScale(true);
				track.addCurve(curve);
	
				result.add(track);
				
				
				track = new DaoLogViewTrack(templateId, LogViewTrackType.DEPTH, 2, "Depth");
				track.setTrackWidthInches(LogViewTrackWidth.HALF_INCH.getWidthInInches());
	
				result.add(track);
	
				
				// The Delta-T track is one inch wide. Its two curves set only a colour, so
				// display, line style, autoscale and limits remain constructor defaults.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 3, "Delta-T");
				track.setTrackWidthInches(LogViewTrackWidth.ONE_INCH.getWidthInInches());
				track.setDisplayGroupName(false);
				
				curve = new DaoLogViewCurve(track.getId(), "DT - COMPRESSIONAL", CURVEGROUP_SONIC_UNITS_GROUP, 1, track.isLogarithmicTrack());
				// The colour is taken from LogViewConstant.retrieveDefaultCurveColor by index. The
				// indexes used in this method are 10, 11, 20, 22 and 23, and each is converted to
				// an int with getRGB.
				curve.setCurveColor(LogViewConstant.retrieveDefaultCurveColor(10).getRGB());
				track.addCurve(curve);
	
				curve = new DaoLogViewCurve(track.getId(), "DELTA-T SHEAR", CURVEGROUP_SONIC_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewConstant.retrieveDefaultCurveColor(11).getRGB());
				track.addCurve(curve);
	
				result.add(track);
				
				track = new DaoLogViewTrack(templateId);
	
				// The resistivity track is fourth, two and a half inches wide and logarithmic with
				// four cycles. The three curves below read isLogarithmicTrack() from it.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LOGARITHMIC, 4, "Resistivity");
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
				track.setLogarithmicCycles(4);
				track.setDisplayGroupName(false);
				
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_DEEP_RESISTIVITY, CURVEGROUP_RESISTIVITY_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewConstant.retrieveDefaultCurveColor(20).getRGB());
				curve.setAutoScale(false);
				// The deep curve uses the TEN_THOUSAND scale while the apparent water curve uses
				// HUNDRED. The two share a track but can span different ranges because each curve
				// carries its own limits.
				curve.setImperialLeftLimit(LogViewLogarithmicScale.TEN_THOUSAND.getLowerLimit());
				curve.setImperialRightLimit(LogViewLogarithmicScale.TEN_THOUSAND.getUpperLimit());
				curve.setMetricLeftLimit(LogViewLogarithmicScale.TEN_THOUSAND.getLowerLimit());
				curve.setMetricRightLimit(LogViewLogarithmicScale.TEN_THOUSAND.getUpperLimit());
				track.addCurve(curve);
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_APPARENT_WATER_RESISTIVITY, CURVEGROUP_RESISTIVITY_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewConstant.retrieveDefaultCurveColor(22).getRGB());
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(LogViewLogarithmicScale.HUNDRED.getLowerLimit());
				curve.setImperialRightLimit(LogViewLogarithmicScale.HUNDRED.getUpperLimit());
				curve.setMetricLeftLimit(LogViewLogarithmicScale.HUNDRED.getLowerLimit());
				curve.setMetricRightLimit(LogViewLogarithmicScale.HUNDRED.getUpperLimit());
				track.addCurve(curve);
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_MUD_FILTRATE_RESISTIVITY, CURVEGROUP_RESISTIVITY_UNITS_GROUP, 3, track.isLogarithmicTrack());
				curve.setCurveColor(LogViewConstant.retrieveDefaultCurveColor(23).getRGB());
				// The mud filtrate curve is autoscaled, so the only fixed limits on this track are
				// those of curves 1 and 2.
				curve.setAutoScale(true);
				track.addCurve(curve);
	
				result.add(track);
				}
			}
		return result;
	}
	
    /**
     * Builds the dual induction template in code under the name "Dual Induction Log". Its track
     * list comes from buildDualInductionLogTrackList.
     */
    public static DaoLogViewTemplate buildDualInductionDevTemplate() {
		DaoLogViewTemplate template = new DaoLogViewTemplate(TEMPLATE_INDUCTION_DEV, false);

		template.setTrackList(buildDualInductionLogTrackList(template));
		return template;
	}
	
	/**
	 * Returns stored tracks for the template's id or, if there are none, a single one-inch linear
	 * "Caliper" track holding two caliper curves. No depth track is created here.
	 */
	private static List<DaoLogViewTrack> buildDualInductionLogTrackList(DaoLogViewTemplate template) {
		List<DaoLogViewTrack> result = new ArrayList<DaoLogViewTrack>();
		if (template != null) {
			long templateId = template.getId();
			result.addAll(AccessLogView.trackListByTemplateId(templateId));
			if (result.size() == 0) {
				DaoLogViewTrack track;
				DaoLogViewCurve curve;
			
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 1, "Caliper");
				track.setBorderStyle(LogViewConstant.DEFAULT_TRACK_BORDER_STYLE);
				track.setTrackWidthInches(LogViewTrackWidth.ONE_INCH.getWidthInInches());
	
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_CALIPER, CURVEGROUP_CALIPER_UNITS_GROUP, 1, track.isLogarithmicTrack());
				curve.setCurveColor(Color.GRAY.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.SOLID_HAIR_LINE);
				curve.setAutoScale(false);
				// The first caliper curve has fixed limits of 7.5 to 9.0 imperial and 190 to 220
				// metric, drawn as a solid gray line.
				curve.setImperialLeftLimit(new BigDecimal("7.5"));
				curve.setImperialRightLimit(new BigDecimal("9.0"));
				curve.setMetricLeftLimit(new BigDecimal("190"));
				curve.setMetricRightLimit(new BigDecimal("220"));
				track.addCurve(curve);
	
				// The second curve repeats the same group, units group and limits. It differs only
				// in order 2, a lighter gray and a dashed line.
				curve = new DaoLogViewCurve(track.getId(), CURVEGROUP_CALIPER, CURVEGROUP_CALIPER_UNITS_GROUP, 2, track.isLogarithmicTrack());
				curve.setCurveColor(Color.LIGHT_GRAY.getRGB());
				curve.setCurveDisplay(LogViewCurveDisplay.LINE);
				curve.setLineStyle(LogViewCurveLineStyle.DASHED_HAIR_LINE);
				curve.setAutoScale(false);
				curve.setImperialLeftLimit(new BigDecimal("7.5"));
				curve.setImperialRightLimit(new BigDecimal("9.0"));
				curve.setMetricLeftLimit(new BigDecimal("190"));
				curve.setMetricRightLimit(new BigDecimal("220"));
				track.addCurve(curve);
				
				// Only this one track is added, so a caller that gets the default list receives
				// exactly one element.
				result.add(track);
				}
			}
		return result;
	}
	
	/**
	 * Builds a named template whose track list holds five tracks with no curves or shadings.
	 */
	public static DaoLogViewTemplate buildEmpty5TrackDevTemplate() {
		DaoLogViewTemplate template = new DaoLogViewTemplate("Empty 5 Track", false);

		template.setTrackList(buildEmpty5TrackList(template));
		return template;
	}
	
	/**
	 * Returns stored tracks or five bare tracks: Track 1, Depth, Track 2, Track 3 and Track 4.
	 * Their orders run from 1 to 5 and only widths, and cycles for the log track, are set.
	 */
	private static List<DaoLogViewTrack> buildEmpty5TrackList(DaoLogViewTemplate template) {
		List<DaoLogViewTrack> result = new ArrayList<DaoLogViewTrack>();
		if (template != null) {
			long templateId = template.getId();
			result.addAll(AccessLogView.trackListByTemplateId(templateId));
			if (result.size() == 0) {
				DaoLogViewTrack track;
			
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 1, "Track 1");
				track.setTrackWidthInches(LogViewTrackWidth.ONE_INCH.getWidthInInches());
	
				result.add(track);
				
				// The depth track is placed second, so each track name after it is one lower than
				// its order. For example, "Track 2" has order 3.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.DEPTH, 2, "Depth");
				track.setTrackWidthInches(LogViewTrackWidth.HALF_INCH.getWidthInInches());
	
				result.add(track);
	
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LOGARITHMIC, 3, "Track 2");
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
				// Only the logarithmic track gets a cycle count, four here, matching the
				// resistivity tracks elsewhere in this file.
				track.setLogarithmicCycles(4);
	
				result.add(track);
				
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 4, "Track 3");
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
	
				result.add(track);
				
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 5, "Track 4");
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
	
				result.add(track);
				}
			}
		return result;
	}
	
    /**
     * Builds a named template with three empty tracks: linear, depth and logarithmic.
     */
    public static DaoLogViewTemplate buildEmpty3TrackDevTemplate() {
		DaoLogViewTemplate template = new DaoLogViewTemplate("Empty 3 Track", false);		

		template.setTrackList(buildEmpty3TrackList(template));
		return template;
	}
	
	/**
	 * Follows the same lookup-then-default rule as the other helpers and returns three tracks in
	 * orders 1 to 3 when nothing is stored.
	 */
	private static List<DaoLogViewTrack> buildEmpty3TrackList(DaoLogViewTemplate template) {
		List<DaoLogViewTrack> result = new ArrayList<DaoLogViewTrack>();
		if (template != null) {
			long templateId = template.getId();
			result.addAll(AccessLogView.trackListByTemplateId(templateId));
			if (result.size() == 0) {
				DaoLogViewTrack track;
			
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 1, "Track 1");
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());
	
				result.add(track);
				
				track = new DaoLogViewTrack(templateId, LogViewTrackType.DEPTH, 2, "Depth");
				track.setTrackWidthInches(LogViewTrackWidth.HALF_INCH.getWidthInInches());
	
				result.add(track);
	
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LOGARITHMIC, 3, "Track 2");
				// The logarithmic track uses the FIVE_INCH width, wider than any track in the
				// five-track layout, and keeps four cycles.
				track.setTrackWidthInches(LogViewTrackWidth.FIVE_INCH.getWidthInInches());
				track.setLogarithmicCycles(4);
	
				result.add(track);
				}
			}
		return result;
	}
	
	/**
	 * Builds a named template whose default list holds one linear track.
	 */
	public static DaoLogViewTemplate buildEmpty1TrackDevTemplate() {
		DaoLogViewTemplate template = new DaoLogViewTemplate("Empty 1 Track", false);

		template.setTrackList(buildEmpty1TrackList(template));
		return template;
	}
	
	/**
	 * Returns stored tracks or a single two-and-a-half-inch linear track. Unlike START_TEMPLATE,
	 * this default has no depth track.
	 */
	private static List<DaoLogViewTrack> buildEmpty1TrackList(DaoLogViewTemplate template) {
		List<DaoLogViewTrack> result = new ArrayList<DaoLogViewTrack>();
		if (template != null) {
			long templateId = template.getId();
			result.addAll(AccessLogView.trackListByTemplateId(templateId));
			if (result.size() == 0) {
				DaoLogViewTrack track;
			
				// The lone track takes order 1. It has no curves, so a caller has to add curves
				// before the track shows any data.
				track = new DaoLogViewTrack(templateId, LogViewTrackType.LINEAR, 1, "Track 1");
				track.setTrackWidthInches(LogViewTrackWidth.TWO_N_HALF_INCH.getWidthInInches());

				result.add(track);
				}
			}
		return result;
	}
}
