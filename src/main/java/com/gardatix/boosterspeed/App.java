package com.gardatix.boosterspeed;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.gardatix.boosterspeed.loader.AppIconRequestHandler;

public class App extends Application
{
  @Override
  public void onCreate() { super.onCreate();
    // Installs a global Picasso instance whose builder registers the icon request handler, so "pname:"
    // URIs can be loaded.
    Picasso.setSingletonInstance(new Picasso.Builder(this).addRequestHandler(new AppIconRequestHandler(this)).build());
  }
}
