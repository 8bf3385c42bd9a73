package com.pelrinex.weather;

public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 0x7f050036;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 0x7f070033;

    public static int ic_tornado = 0x7f070034;

    public static int widget_background = 0x7f070042;

    public static int widget_preview_background = 0x7f070043;
  }

  public static final class layout {
    private layout() {}

    public static int widget_forecast_preview = 0x7f0b0492;

    public static int widget_large_preview = 0x7f0b0493;

    public static int widget_loading = 0x7f0b0494;

    public static int widget_medium_preview = 0x7f0b0495;

    public static int widget_small_preview = 0x7f0b0496;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_round = 0x7f0c0001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0e0001;

    public static int current_location = 0x7f0e0022;

    public static int daily_forecast = 0x7f0e0023;

    public static int feels_like = 0x7f0e0048;

    public static int hourly_forecast = 0x7f0e004b;

    public static int humidity = 0x7f0e004c;

    public static int location_permission_required = 0x7f0e004f;

    public static int pressure = 0x7f0e0055;

    public static int radar = 0x7f0e0056;

    public static int radar_pause = 0x7f0e0057;

    public static int radar_play = 0x7f0e0058;

    public static int settings = 0x7f0e005b;

    public static int uv_index = 0x7f0e0070;

    public static int visibility = 0x7f0e0071;

    public static int widget_forecast_description = 0x7f0e0072;

    public static int widget_forecast_name = 0x7f0e0073;

    public static int widget_large_description = 0x7f0e0074;

    public static int widget_large_name = 0x7f0e0075;

    public static int widget_medium_description = 0x7f0e0076;

    public static int widget_medium_name = 0x7f0e0077;

    public static int widget_small_description = 0x7f0e0078;

    public static int widget_small_name = 0x7f0e0079;

    public static int wind = 0x7f0e007a;
  }

  public static final class style {
    private style() {}

    public static int Theme_Breezy = 0x7f0f0027;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f110000;

    public static int data_extraction_rules = 0x7f110002;

    public static int file_paths = 0x7f110003;

    public static int network_security_config = 0x7f110004;

    public static int widget_forecast_info = 0x7f110005;

    public static int widget_large_info = 0x7f110006;

    public static int widget_medium_info = 0x7f110007;

    public static int widget_small_info = 0x7f110008;
  }
}
