package com.lorrafen.ads.unity
