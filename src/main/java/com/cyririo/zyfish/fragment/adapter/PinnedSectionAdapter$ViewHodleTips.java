package com.cyririo.zyfish.fragment.adapter;
