package com.gardatix.boosterspeed;

import android.app.Application;

import com.a.a.ab;
import com.gardatix.boosterspeed.loader.AppIconRequestHandler;

public class App extends Application
{
  @Override
  public void onCreate() { super.onCreate();
    // Installs a global ab instance whose builder registers the icon request handler, so "pname:"
    // URIs can be loaded.
    ab.a(new ab.a(this).a(new AppIconRequestHandler(this)).a());
  }
}
